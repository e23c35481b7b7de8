// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// Controls a bound camera.
package androidx.camera.core;

public interface CameraControl {
  /** Fails an operation that the camera could not carry out, e.g. because it is not active. */
  final class OperationCanceledException extends Exception {
    public OperationCanceledException(String message) {
      super(message);
    }
  }
}
