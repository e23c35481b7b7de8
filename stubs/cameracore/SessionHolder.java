// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; the class is unidentified): only the members this app calls.
// Hands images to an analyzer one at a time, keeping at most one image waiting.
package cameracore;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public final class SessionHolder {
  public final Object lock = new Object();
  public final ImageAnalysis.Analyzer analyzer;
  public ImageProxy postedImage;
  public ImageProxy cachedImage;

  public SessionHolder(ImageAnalysis.Analyzer analyzer) {
    this.analyzer = analyzer;
  }

  public void analyze(ImageProxy image) {
    analyzer.analyze(image);
  }
}
