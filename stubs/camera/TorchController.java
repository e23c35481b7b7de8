// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// Turns the torch of a camera on and off and publishes its state.
package camera;

import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.TorchState;
import androidx.lifecycle.MutableLiveData;

public class TorchController {
  public final boolean hasFlashUnit;
  public final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);

  public TorchController(boolean hasFlashUnit) {
    this.hasFlashUnit = hasFlashUnit;
  }

  /** Publishes state on the main thread. */
  public void setState(MutableLiveData<Integer> liveData, int state) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      liveData.setValue(state);
    } else {
      liveData.postValue(state);
    }
  }
}
