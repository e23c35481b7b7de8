// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The image analysis use case: it hands camera frames to an analyzer on the given executor. No
// camera runs here: a frame arrives when the camera stand-in takes a picture (ProcessCameraProvider.takePicture).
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

  /** Hands the analyzer a frame of the ARGB pixels: one plane of their luminance, closed by the analyzer. */
  public void deliver(int[] argb, int width, int height) {
    Executor executor = this.executor;
    Analyzer analyzer = this.analyzer;
    if (executor == null || analyzer == null) {
      return;
    }
    byte[] luminance = new byte[width * height];
    for (int i = 0; i < luminance.length; i++) {
      int pixel = argb[i];
      luminance[i] = (byte) ((299 * ((pixel >> 16) & 0xFF) + 587 * ((pixel >> 8) & 0xFF) + 114 * (pixel & 0xFF)) / 1000);
    }
    java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(luminance);
    ImageProxy.PlaneProxy plane = new ImageProxy.PlaneProxy() {
      public int getRowStride() { return width; }
      public int getPixelStride() { return 1; }
      public java.nio.ByteBuffer getBuffer() { return buffer; }
    };
    ImageProxy image = new ImageProxy() {
      public void close() { }
      public int getWidth() { return width; }
      public int getHeight() { return height; }
      public PlaneProxy[] getPlanes() { return new PlaneProxy[] {plane}; }
    };
    executor.execute(() -> analyzer.analyze(image));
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
