// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

public abstract class ComponentBase {
  protected boolean mEnabled = true;
  protected float mXOffset = 5f;
  protected float mYOffset = 5f;
  protected float mTextSize = dpToPx(10f);
  protected int mTextColor = Color.BLACK;

  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean enabled) {
    mEnabled = enabled;
  }

  public float getXOffset() {
    return mXOffset;
  }

  public void setXOffset(float xOffset) {
    mXOffset = xOffset;
  }

  public float getYOffset() {
    return mYOffset;
  }

  public void setYOffset(float yOffset) {
    mYOffset = yOffset;
  }

  /** Text size in dp, kept between 6 and 24 as the library does, and kept in pixels. */
  public void setTextSize(float size) {
    mTextSize = dpToPx(Math.max(6f, Math.min(24f, size)));
  }

  /** The text size in pixels. */
  public float getTextSize() {
    return mTextSize;
  }

  public void setTextColor(int color) {
    mTextColor = color;
  }

  public int getTextColor() {
    return mTextColor;
  }

  static float dpToPx(float dp) {
    return dp * Resources.getSystem().getDisplayMetrics().density;
  }
}
