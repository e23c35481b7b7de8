// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The base of the use cases bound to a camera; it keeps the config it was built from.
package androidx.camera.core;

import androidx.camera.core.impl.MutableOptionsBundle;

public abstract class UseCase {
  private final MutableOptionsBundle config;

  protected UseCase(MutableOptionsBundle config) {
    this.config = config;
  }

  public MutableOptionsBundle getCurrentConfig() {
    return config;
  }
}
