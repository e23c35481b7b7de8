// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
// Draws a y axis: its line, grid lines and labels, inside the view port.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {
  protected final ViewPortHandler mViewPortHandler;
  protected final YAxis mYAxis;
  protected final Transformer mTrans;
  protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
    mViewPortHandler = viewPortHandler;
    mYAxis = yAxis;
    mTrans = trans;
    mGridPaint.setStyle(Paint.Style.STROKE);
    mAxisLinePaint.setStyle(Paint.Style.STROKE);
  }

  /** The values at which labels and grid lines are drawn: labelCount steps from min to max. */
  protected float[] labelValues() {
    // Values are spaced evenly from min to max, not rounded to nice steps as in the library;
    // granularity widens the step but keeps the count, so 0 to 1 with six labels and granularity 1
    // gives 0 to 5.
    int count = Math.max(2, mYAxis.getLabelCount());
    float min = mYAxis.getAxisMinimum();
    float step = (mYAxis.getAxisMaximum() - min) / (count - 1);
    if (mYAxis.isGranularityEnabled() && step < mYAxis.getGranularity()) {
      step = mYAxis.getGranularity();
    }
    float[] values = new float[count];
    for (int i = 0; i < count; i++) {
      values[i] = min + step * i;
    }
    return values;
  }

  public void renderGridLines(Canvas c) {
    if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
      return;
    }
    RectF content = mViewPortHandler.getContentRect();
    mGridPaint.setColor(mYAxis.getGridColor());
    mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
    for (float value : labelValues()) {
      float[] pt = {0f, value};
      mTrans.pointValuesToPixel(pt);
      c.drawLine(content.left, pt[1], content.right, pt[1], mGridPaint);
    }
  }

  public void renderAxisLine(Canvas c) {
    if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
      return;
    }
    RectF content = mViewPortHandler.getContentRect();
    mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
    mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
    // Drawn on the left edge even for a right axis, which the library draws on the right.
    c.drawLine(content.left, content.top, content.left, content.bottom, mAxisLinePaint);
  }

  public void renderAxisLabels(Canvas c) {
    if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
      return;
    }
    RectF content = mViewPortHandler.getContentRect();
    mAxisLabelPaint.setColor(mYAxis.getTextColor());
    mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
    mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
    for (float value : labelValues()) {
      float[] pt = {0f, value};
      mTrans.pointValuesToPixel(pt);
      String label = mYAxis.getValueFormatter().getAxisLabel(value, mYAxis);
      c.drawText(label, content.left - mYAxis.getXOffset(), pt[1] + mYAxis.getTextSize() / 3f, mAxisLabelPaint);
    }
  }
}
