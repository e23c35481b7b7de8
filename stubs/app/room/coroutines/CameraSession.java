// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; the class is unidentified): only the members this app calls.
// A camera session whose trigger state is reset and then synced again.
package app.room.coroutines;

public final class CameraSession {
  public boolean pendingRefresh;
  public final StateTracker stateTracker = new StateTracker();

  /** The trigger flags of the session and whether they must be synced to the camera. */
  public static final class StateTracker {
    public final boolean[] triggerStates = new boolean[8];
    public boolean needsSync;
  }
}
