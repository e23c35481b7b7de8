// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// The options the camera system is configured with.
package camerax;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;

public final class CameraSystemConfig {
  public static final Config.Option<Integer> MIN_LOG_LEVEL_OPTION =
      Config.Option.create("camerax.core.appConfig.minimumLoggingLevel", Integer.class);

  private final MutableOptionsBundle options = MutableOptionsBundle.create();

  public <T> T retrieveOption(Config.Option<T> option, T valueIfMissing) {
    return options.retrieveOption(option, valueIfMissing);
  }

  /** Supplies the camera system configuration. */
  public interface Provider {
    CameraSystemConfig getCameraXConfig();
  }
}
