// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// A camera2 camera and its open state. No camera device exists here: opening only moves the state.
package androidx.camera.camera2.internal;

import androidx.camera.core.impl.CameraStateRegistry;

public final class Camera2CameraImpl {
  private volatile CameraState state = CameraState.INITIALIZED;

  public CameraState getState() {
    return state;
  }

  /** Opens the camera; fromScheduledCameraReopen is true when this is a retry after an error. */
  public void openCamera(boolean fromScheduledCameraReopen) {
    state = CameraState.OPENED;
  }

  public enum CameraState {
    INITIALIZED,
    PENDING_OPEN,
    OPENING,
    OPENED,
    CLOSING,
    REOPENING,
    RELEASING,
    RELEASED
  }

  /** Reopens the camera after an error, unless cancelled first. */
  public static final class CameraOpenCallback {
    public final Camera2CameraImpl camera;

    public CameraOpenCallback(Camera2CameraImpl camera) {
      this.camera = camera;
    }

    public static final class OpenCallbackTask {
      public final CameraOpenCallback callback;
      public volatile boolean cancelled;

      public OpenCallbackTask(CameraOpenCallback callback) {
        this.callback = callback;
      }
    }
  }

  /** The pending-open task of one camera. */
  public static class PendingOpenListener implements CameraStateRegistry.PendingOpenTask {
    private final Camera2CameraImpl camera;

    public PendingOpenListener(Camera2CameraImpl camera) {
      this.camera = camera;
    }

    public Camera2CameraImpl getCamera() {
      return camera;
    }

    @Override
    public void onOpenAvailable() {
      if (camera.getState() == CameraState.PENDING_OPEN) {
        camera.openCamera(false);
      }
    }
  }
}
