// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The states of a camera torch.
package androidx.camera.core;

public final class TorchState {
  public static final int OFF = 0;
  public static final int ON = 1;

  private TorchState() {
  }
}
