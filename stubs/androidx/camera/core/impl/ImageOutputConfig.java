// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The output options shared by the image use cases.
package androidx.camera.core.impl;

import android.util.Size;

public interface ImageOutputConfig {
  Config.Option<Integer> OPTION_TARGET_ASPECT_RATIO =
      Config.Option.create("camerax.core.imageOutput.targetAspectRatio", Integer.class);
  Config.Option<Size> OPTION_TARGET_RESOLUTION =
      Config.Option.create("camerax.core.imageOutput.targetResolution", Size.class);
}
