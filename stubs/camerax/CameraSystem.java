// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// The process-wide camera system (CameraX) and its one initialisation. No camera device exists
// here, so initialising completes at once with no cameras.
package camerax;

import android.content.Context;
import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraSystem {
  /** Guards configProvider and the init future. */
  public static final Object lock = new Object();
  public static CameraSystemConfig.Provider configProvider;
  private static ListenableFuture<CameraSystem> initFuture = notInitialized();

  private final Context context;

  private CameraSystem(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  private static ListenableFuture<CameraSystem> notInitialized() {
    ResolvableFuture<CameraSystem> future = ResolvableFuture.create();
    future.setException(new IllegalStateException("CameraX is not initialized."));
    return future;
  }

  public static ListenableFuture<CameraSystem> getInitFuture() {
    synchronized (lock) {
      return initFuture;
    }
  }

  /** Drops a failed initialisation so that it can run again. */
  public static void reset() {
    synchronized (lock) {
      initFuture = notInitialized();
    }
  }

  /** The default camera2 configuration: no options set. */
  public static CameraSystemConfig.Provider findConfigProvider(Context context) {
    return CameraSystemConfig::new;
  }

  public static void initialize(Context context) {
    synchronized (lock) {
      ResolvableFuture<CameraSystem> future = ResolvableFuture.create();
      future.set(new CameraSystem(context.getApplicationContext() != null ? context.getApplicationContext() : context));
      initFuture = future;
    }
  }
}
