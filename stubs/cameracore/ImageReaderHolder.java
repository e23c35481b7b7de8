// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; the class is unidentified): only the members this app calls.
// The input reader and surfaces of an image processing step, released together once.
package cameracore;

import android.view.Surface;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageReaderHolder {
  public final Object lock = new Object();
  public final ImageReaderProxy inputImageReader;
  public final Surface inputSurface;
  public final DeferrableSurface outputSurface;
  public boolean released;

  public ImageReaderHolder(ImageReaderProxy inputImageReader, Surface inputSurface, DeferrableSurface outputSurface) {
    this.inputImageReader = inputImageReader;
    this.inputSurface = inputSurface;
    this.outputSurface = outputSurface;
  }
}
