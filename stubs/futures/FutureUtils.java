// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// Helpers on futures.
package futures;

import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;

public final class FutureUtils {
  private FutureUtils() {
  }

  /** A future with the result of the given one whose cancellation does not cancel the given one. */
  public static <V> ListenableFuture<V> wrap(ListenableFuture<V> future) {
    if (future.isDone()) {
      return future;
    }
    ResolvableFuture<V> wrapper = ResolvableFuture.create();
    future.addListener(() -> {
      try {
        wrapper.set(future.get());
      } catch (ExecutionException e) {
        wrapper.setException(e.getCause());
      } catch (Exception e) {
        wrapper.setException(e);
      }
    }, Runnable::run);
    return wrapper;
  }
}
