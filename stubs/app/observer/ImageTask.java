// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; the class is unidentified): only the members this app calls.
// A camera image task that is processed when run.
package app.observer;

public abstract class ImageTask {
  protected abstract void onProcess();

  public static void process(ImageTask task) {
    task.onProcess();
  }
}
