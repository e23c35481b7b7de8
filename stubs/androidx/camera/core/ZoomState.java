// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The zoom of a camera.
package androidx.camera.core;

public interface ZoomState {
  float getZoomRatio();
}
