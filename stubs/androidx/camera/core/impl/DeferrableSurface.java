// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// A surface that is handed to the camera later; closing it gives it up.
package androidx.camera.core.impl;

public class DeferrableSurface implements AutoCloseable {
  private boolean closed;

  @Override
  public synchronized void close() {
    closed = true;
  }

  public synchronized boolean isClosed() {
    return closed;
  }
}
