// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The config of a preview use case.
package androidx.camera.core.impl;

public final class PreviewConfig implements ImageOutputConfig {
  private final MutableOptionsBundle config;

  public PreviewConfig(MutableOptionsBundle config) {
    this.config = config;
  }

  public MutableOptionsBundle getConfig() {
    return config;
  }
}
