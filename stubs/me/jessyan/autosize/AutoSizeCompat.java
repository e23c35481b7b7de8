// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any reachable registry): the
// two density conversions this app calls. The density becomes screen side / design size in dp.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
  private AutoSizeCompat() {
  }

  /** Converts with the global design size (by width, or by height when only a height is set). */
  public static void autoConvertDensityOfGlobal(Resources resources) {
    AutoSizeConfig config = AutoSizeConfig.getInstance();
    if (config.getDesignWidthInDp() > 0) {
      autoConvertDensity(resources, config.getDesignWidthInDp(), true);
    } else {
      autoConvertDensity(resources, config.getDesignHeightInDp(), false);
    }
  }

  /** For example a 2560-pixel-wide screen and 1280 dp by width gives density 2.0. */
  public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
    if (resources == null || sizeInDp <= 0) {
      return;
    }
    AutoSizeConfig config = AutoSizeConfig.getInstance();
    int side = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
    float density = side / sizeInDp;
    float scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
    int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    DisplayMetrics metrics = resources.getDisplayMetrics();
    metrics.density = density;
    metrics.densityDpi = densityDpi;
    metrics.scaledDensity = scaledDensity;
    resources.getConfiguration().densityDpi = densityDpi;
  }
}
