// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// Futures that are complete from the start.
package futures;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public abstract class ImmediateFuture<V> implements ListenableFuture<V> {
  @Override
  public void addListener(Runnable listener, Executor executor) {
    executor.execute(listener);
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return false;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean isDone() {
    return true;
  }

  @Override
  public V get(long timeout, TimeUnit unit) throws ExecutionException {
    return get();
  }

  @Override
  public abstract V get() throws ExecutionException;

  /** A future that failed with the given cause. */
  public static final class Failed<V> extends ImmediateFuture<V> {
    private final Throwable cause;

    public Failed(Throwable cause) {
      this.cause = cause;
    }

    @Override
    public V get() throws ExecutionException {
      throw new ExecutionException(cause);
    }
  }
}
