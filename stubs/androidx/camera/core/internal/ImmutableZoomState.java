// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// A copy of a zoom state that does not change afterwards.
package androidx.camera.core.internal;

import androidx.camera.core.ZoomState;

public final class ImmutableZoomState implements ZoomState {
  private final float zoomRatio;

  private ImmutableZoomState(float zoomRatio) {
    this.zoomRatio = zoomRatio;
  }

  public static ZoomState create(ZoomState zoomState) {
    return new ImmutableZoomState(zoomState.getZoomRatio());
  }

  @Override
  public float getZoomRatio() {
    return zoomRatio;
  }
}
