// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// Tracks which cameras may open; a camera waiting for a free slot registers a task that is run
// once opening is possible.
package androidx.camera.core.impl;

public final class CameraStateRegistry {
  private CameraStateRegistry() {
  }

  /** Run when a camera waiting to open may open now. */
  public interface PendingOpenTask {
    void onOpenAvailable();
  }
}
