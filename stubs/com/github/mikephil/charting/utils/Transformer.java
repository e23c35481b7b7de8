// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
// Maps chart values to pixels inside the view port's content rectangle.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
  private final ViewPortHandler mViewPortHandler;
  private float mXMin;
  private float mXRange = 1f;
  private float mYMin;
  private float mYRange = 1f;

  public Transformer(ViewPortHandler viewPortHandler) {
    mViewPortHandler = viewPortHandler;
  }

  public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
    mXMin = xChartMin;
    mXRange = deltaX == 0f ? 1f : deltaX;
    mYMin = yChartMin;
    mYRange = deltaY == 0f ? 1f : deltaY;
  }

  /** Turns x, y pairs in pts into pixel positions, in place. */
  public void pointValuesToPixel(float[] pts) {
    RectF content = mViewPortHandler.getContentRect();
    for (int i = 0; i + 1 < pts.length; i += 2) {
      pts[i] = content.left + (pts[i] - mXMin) / mXRange * content.width();
      pts[i + 1] = content.bottom - (pts[i + 1] - mYMin) / mYRange * content.height();
    }
  }
}
