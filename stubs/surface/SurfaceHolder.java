// Stand-in for a library-internal class of the decompiled build (no reachable registry serves it; the
// class is unidentified): only the members this app calls.
// Holds a surface and its texture; listeners are told before the surface is released.
package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SurfaceHolder {
  public final Set<Listener> listeners = new CopyOnWriteArraySet<>();
  public Surface surface;
  public SurfaceTexture surfaceTexture;

  public interface Listener {
    void onSurfaceReleased(Surface surface);
  }
}
