// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The config of an image analysis use case.
package androidx.camera.core.impl;

public final class ImageAnalysisConfig implements ImageOutputConfig {
  public static final Config.Option<Integer> OPTION_BACKPRESSURE_STRATEGY =
      Config.Option.create("camerax.core.imageAnalysis.backpressureStrategy", Integer.class);

  private final MutableOptionsBundle config;

  public ImageAnalysisConfig(MutableOptionsBundle config) {
    this.config = config;
  }

  public MutableOptionsBundle getConfig() {
    return config;
  }
}
