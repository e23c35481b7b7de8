// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// A camera that use cases were bound to.
package androidx.camera.core;

public interface Camera {
  CameraInfo getCameraInfo();

  CameraControl getCameraControl();
}
