// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; the class is unidentified): only the members this app calls.
// Something that holds camera resources until released.
package cameraimpl;

public interface Releasable {
  void release();
}
