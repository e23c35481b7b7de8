// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// Narrows the cameras a selector may pick.
package androidx.camera.core;

import java.util.List;

public interface CameraFilter {
  List<Camera> filter(List<Camera> cameras);
}
