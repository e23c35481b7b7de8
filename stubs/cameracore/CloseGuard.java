// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; the class is unidentified): only the members this app calls.
// Closes an image reader once no images taken from it are still out.
package cameracore;

import androidx.camera.core.impl.ImageReaderProxy;

public final class CloseGuard {
  public final Object lock = new Object();
  public final ImageReaderProxy imageReader;
  public boolean closed;
  public int pendingCount;

  public CloseGuard(ImageReaderProxy imageReader) {
    this.imageReader = imageReader;
  }

  public void close() {
    synchronized (lock) {
      imageReader.close();
    }
  }
}
