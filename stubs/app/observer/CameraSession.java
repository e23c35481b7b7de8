// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; renamed in the build, it is the zoom control of a bound camera): only the members this app
// uses.
// Keeps the current zoom, publishes it, and passes zoom requests on to the camera while active.
package app.observer;

import android.os.Looper;

import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;

public class CameraSession {
  public final CameraController controller;
  public final ZoomDispatcher dispatcher;
  public final ZoomValue zoomControl = new ZoomValue();
  public final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();
  public volatile boolean active;

  public CameraSession(CameraController controller, ZoomDispatcher dispatcher) {
    this.controller = controller;
    this.dispatcher = dispatcher;
  }

  /** Publishes a zoom state: set at once on the main thread, posted from others. */
  public void applyResult(ZoomState state) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      zoomState.setValue(state);
    } else {
      zoomState.postValue(state);
    }
  }

  /** Applies a zoom ratio to the camera and completes the request when done. */
  public interface ZoomDispatcher {
    void dispatch(float zoomRatio, CallbackToFutureAdapter.Completer<Void> completer);
  }

  /** The current zoom ratio; guarded by its own lock. */
  public static final class ZoomValue implements ZoomState {
    private float zoomRatio = 1.0f;

    public synchronized void setZoomRatio(float zoomRatio) {
      this.zoomRatio = zoomRatio;
    }

    @Override
    public synchronized float getZoomRatio() {
      return zoomRatio;
    }
  }
}
