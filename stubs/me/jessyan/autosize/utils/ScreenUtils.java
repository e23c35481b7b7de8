// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any reachable registry): only
// getRawScreenSize, which this app calls.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtils {
  private ScreenUtils() {
  }

  /** Width and height of the whole display in pixels, system bars included. */
  public static int[] getRawScreenSize(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      Display display = windowManager.getDefaultDisplay();
      if (display != null) {
        Point size = new Point();
        display.getRealSize(size);
        return new int[] {size.x, size.y};
      }
    }
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new int[] {metrics.widthPixels, metrics.heightPixels};
  }
}
