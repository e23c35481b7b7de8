// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The process-wide camera provider. No camera runs here, so no use case is ever bound to one.
package androidx.camera.lifecycle;

public final class ProcessCameraProvider {
  /** Unbinds every bound use case; with no camera running there is none. */
  public void unbindAll() {
  }
}
