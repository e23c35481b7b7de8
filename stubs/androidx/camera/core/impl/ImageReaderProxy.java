// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// A source of camera images.
package androidx.camera.core.impl;

public interface ImageReaderProxy extends AutoCloseable {
  void clearOnImageAvailableListener();

  @Override
  void close();
}
