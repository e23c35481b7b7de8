// Stand-in for a library-internal class of the decompiled build (no reachable registry serves it; the
// class is unidentified): only the members this app calls.
// Something that records when run.
package recorder;

public interface Recorder {
  void record();
}
