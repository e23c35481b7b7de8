// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any reachable registry): the
// settings this app writes (screen height, use of the whole device size) plus what the density
// conversion in AutoSizeCompat reads.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
  private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

  private int screenWidth;
  private int screenHeight;
  private boolean useDeviceSize;
  private float designWidthInDp = 1280f;
  private float designHeightInDp;
  private final float initDensity;
  private final float initScaledDensity;

  private AutoSizeConfig() {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    initDensity = metrics.density;
    initScaledDensity = metrics.scaledDensity;
  }

  public static AutoSizeConfig getInstance() {
    return INSTANCE;
  }

  public AutoSizeConfig setScreenWidth(int screenWidth) {
    this.screenWidth = screenWidth;
    return this;
  }

  public AutoSizeConfig setScreenHeight(int screenHeight) {
    this.screenHeight = screenHeight;
    return this;
  }

  public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
    this.useDeviceSize = useDeviceSize;
    return this;
  }

  public boolean isUseDeviceSize() {
    return useDeviceSize;
  }

  /** The width set by the app, else the current display width. */
  public int getScreenWidth() {
    return screenWidth > 0 ? screenWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  /** The height set by the app, else the current display height. */
  public int getScreenHeight() {
    return screenHeight > 0 ? screenHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
  }

  public float getDesignWidthInDp() {
    return designWidthInDp;
  }

  public float getDesignHeightInDp() {
    return designHeightInDp;
  }

  public float getInitDensity() {
    return initDensity;
  }

  public float getInitScaledDensity() {
    return initScaledDensity;
  }
}
