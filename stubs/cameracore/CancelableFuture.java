// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; the class is unidentified): only the members this app calls.
// Holds a future so that it can be cancelled later.
package cameracore;

import java.util.concurrent.Future;

public final class CancelableFuture {
  public final Future<?> future;

  public CancelableFuture(Future<?> future) {
    this.future = future;
  }
}
