// Stand-in for a library-internal class of the decompiled build (no reachable registry serves it; the
// class is unidentified): only the members this app calls.
// Receives values delivered to it.
package subscription;

public interface Subscriber {
  void deliver(Object value);
}
