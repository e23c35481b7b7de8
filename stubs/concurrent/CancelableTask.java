// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; the class is unidentified): only the members this app calls.
// A scheduled camera task that can be cancelled before it runs.
package concurrent;

public interface CancelableTask {
  boolean cancel(boolean mayInterruptIfRunning);
}
