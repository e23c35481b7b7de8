// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// A camera capture session and the callback told about its state.
package androidx.camera.camera2.internal;

public class CaptureSession {
  private final StateCallback stateCallback;

  public CaptureSession(StateCallback stateCallback) {
    this.stateCallback = stateCallback;
  }

  public StateCallback getStateCallback() {
    return stateCallback;
  }

  public interface StateCallback {
    void onClosed(CaptureSession session);
  }
}
