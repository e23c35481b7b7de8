// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The texture view behind a preview view; it tells its listener once its surface is no longer in
// use.
package androidx.camera.view;

public final class TextureViewImplementation {
  public PreviewViewImplementation.OnSurfaceNotInUseListener mOnSurfaceNotInUseListener;
}
