// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// A request from a preview for a surface of the given resolution.
package androidx.camera.core;

import android.util.Size;

public final class SurfaceRequest {
  private final Size resolution;

  public SurfaceRequest(Size resolution) {
    this.resolution = resolution;
  }

  public Size getResolution() {
    return resolution;
  }
}
