// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// The failures of camera control operations.
package camerax;

public final class CameraOperations {
  private CameraOperations() {
  }

  /** An operation was asked of a camera that is not active. */
  public static final class InactiveException extends Exception {
    public InactiveException(String message) {
      super(message);
    }
  }
}
