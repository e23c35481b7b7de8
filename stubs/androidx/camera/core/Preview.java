// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// Only the surface provider contract of the preview use case, its builder and its provider.
package androidx.camera.core;

import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.PreviewConfig;

public final class Preview extends UseCase {
  private SurfaceProvider surfaceProvider;

  public Preview(PreviewConfig config) {
    super(config.getConfig());
  }

  /** Sets who is asked for a surface; with no camera running no request is ever made. */
  public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    this.surfaceProvider = surfaceProvider;
  }

  public SurfaceProvider getSurfaceProvider() {
    return surfaceProvider;
  }

  /** Receives the preview's requests for a surface to draw camera frames on. */
  public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
  }

  public static final class Builder {
    private final MutableOptionsBundle bundle;

    public Builder(MutableOptionsBundle bundle) {
      this.bundle = bundle;
    }

    public PreviewConfig getUseCaseConfig() {
      return new PreviewConfig(bundle);
    }
  }
}
