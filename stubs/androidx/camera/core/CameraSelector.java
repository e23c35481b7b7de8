// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// Picks a camera by passing the available ones through its filters in order.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class CameraSelector {
  private final LinkedHashSet<CameraFilter> filters;

  public CameraSelector(LinkedHashSet<CameraFilter> filters) {
    this.filters = filters;
  }

  public List<Camera> filter(List<Camera> cameras) {
    List<Camera> result = new ArrayList<>(cameras);
    for (CameraFilter filter : filters) {
      result = filter.filter(result);
    }
    return result;
  }
}
