// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// Only the surface provider contract of the preview use case.
package androidx.camera.core;

public final class Preview {
  private Preview() {
  }

  /** Receives the preview's requests for a surface to draw camera frames on. */
  public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
  }
}
