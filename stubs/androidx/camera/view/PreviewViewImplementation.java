// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// What the views behind a preview view share.
package androidx.camera.view;

public abstract class PreviewViewImplementation {
  /** Told once a surface is no longer used, so it can be released. */
  public interface OnSurfaceNotInUseListener {
    void onSurfaceNotInUse();
  }
}
