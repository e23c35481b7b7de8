// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// Asks the torch to turn on or off; no camera device exists here, so the request completes at once.
package camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class TorchRequest implements CallbackToFutureAdapter.Resolver<Void> {
  private final TorchController torchControl;
  private final boolean enabled;

  public TorchRequest(TorchController torchControl, boolean enabled) {
    this.torchControl = torchControl;
    this.enabled = enabled;
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
    completer.set(null);
    return "enableTorch: " + enabled;
  }
}
