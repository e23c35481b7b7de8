// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The image analysis use case: it hands camera frames to an analyzer on the given executor. No
// camera runs here, so no frame ever arrives.
package androidx.camera.core;

import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
  private Executor executor;
  private Analyzer analyzer;

  public ImageAnalysis(ImageAnalysisConfig config) {
    super(config.getConfig());
  }

  public void setAnalyzer(Executor executor, Analyzer analyzer) {
    this.executor = executor;
    this.analyzer = analyzer;
  }

  public void clearAnalyzer() {
    executor = null;
    analyzer = null;
  }

  /** Receives each frame; it must close the image when done with it. */
  public interface Analyzer {
    void analyze(ImageProxy image);
  }

  public static final class Builder {
    private final MutableOptionsBundle bundle;

    public Builder(MutableOptionsBundle bundle) {
      this.bundle = bundle;
    }

    public ImageAnalysisConfig getUseCaseConfig() {
      return new ImageAnalysisConfig(bundle);
    }
  }
}
