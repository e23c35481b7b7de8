// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// A future completed, when run, with the wrapped function applied to the input future's value; it
// fails with the input's failure.
package futures;

import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ChainedFuture<I, O> implements ListenableFuture<O>, Runnable {
  private final FunctionWrapper<I, O> function;
  private final ListenableFuture<I> input;
  private final ResolvableFuture<O> result = ResolvableFuture.create();

  public ChainedFuture(FunctionWrapper<I, O> function, ListenableFuture<I> input) {
    this.function = function;
    this.input = input;
  }

  @Override
  public void run() {
    try {
      result.setFuture(function.apply(input.get()));
    } catch (ExecutionException e) {
      result.setException(e.getCause());
    } catch (Exception e) {
      result.setException(e);
    }
  }

  @Override
  public void addListener(Runnable listener, Executor executor) {
    result.addListener(listener, executor);
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return result.cancel(mayInterruptIfRunning);
  }

  @Override
  public boolean isCancelled() {
    return result.isCancelled();
  }

  @Override
  public boolean isDone() {
    return result.isDone();
  }

  @Override
  public O get() throws InterruptedException, ExecutionException {
    return result.get();
  }

  @Override
  public O get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return result.get(timeout, unit);
  }
}
