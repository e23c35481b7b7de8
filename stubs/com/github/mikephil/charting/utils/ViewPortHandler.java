// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
// Holds the chart's content rectangle: the view's area less its offsets.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
  private final RectF mContentRect = new RectF();

  public void setChartDimens(float width, float height, float offsetLeft, float offsetTop,
      float offsetRight, float offsetBottom) {
    mContentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom);
  }

  public RectF getContentRect() {
    return mContentRect;
  }
}
