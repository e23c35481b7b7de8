// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// The camera2 control of a bound camera; it owns the torch control. No camera device exists here,
// so it is active only while told so.
package camera;

import androidx.camera.core.CameraControl;

public class Camera2Control implements CameraControl {
  public final TorchController torchControl;
  private volatile boolean active;

  public Camera2Control(TorchController torchControl) {
    this.torchControl = torchControl;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }
}
