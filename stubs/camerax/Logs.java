// Stand-in for a CameraX-internal class of the decompiled build (androidx.camera is not served by any
// reachable registry; the class is renamed in the build): only the members this app calls.
// The camera system log, filtered by a minimum level.
package camerax;

import android.util.Log;

public final class Logs {
  public static int minLevel = Log.DEBUG;

  private Logs() {
  }

  public static void warn(String tag, String message, Throwable throwable) {
    if (minLevel <= Log.WARN) {
      Log.w(tag, message, throwable);
    }
  }
}
