// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// Turns a plain function into an asynchronous one whose future is already complete.
package futures;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class FunctionWrapper<I, O> {
  private final Function<I, O> function;

  public FunctionWrapper(Function<I, O> function) {
    this.function = function;
  }

  public ListenableFuture<O> apply(I input) {
    ResolvableFuture<O> future = ResolvableFuture.create();
    future.set(function.apply(input));
    return future;
  }
}
