// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// What is known about a camera: whether it has a flash unit and the state of its torch.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
  boolean hasFlashUnit();

  LiveData<Integer> getTorchState();
}
