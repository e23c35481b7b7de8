// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
// The chart draws plainly: straight segments between entries (with the fill drawable under them),
// the left y axis through its renderer, and the x axis line and labels. It has no touch handling,
// zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Builds a content rectangle from padding, dp offsets and room for the left and x axis labels,
 * fits both axes to the data's range, then maps entries to pixels through the left transformer and
 * draws grid lines, straight paths with an optional clipped fill, and the axes. Unlike the
 * library, it never draws the legend, the description or the right axis, and it has no touch
 * handling.
 */
public class LineChart extends View {
  private final Legend mLegend = new Legend();
  private final Description mDescription = new Description();
  private final XAxis mXAxis = new XAxis();
  private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
  private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
  private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
  private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
  private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
  private YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
  private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mXAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private LineData mData;
  private boolean mHighlightPerTapEnabled = true;
  private boolean mHighlightPerDragEnabled = true;
  private boolean mScaleEnabled = true;
  private float mExtraLeft;
  private float mExtraTop;
  private float mExtraRight;
  private float mExtraBottom;
  private float mVisibleXRangeMaximum = Float.MAX_VALUE;
  private float mVisibleXRangeMinimum;
  private float mViewLeftX = -Float.MAX_VALUE;

  public LineChart(Context context) {
    this(context, null);
  }

  public LineChart(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LineChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mLinePaint.setStyle(Paint.Style.STROKE);
  }

  public void setHighlightPerTapEnabled(boolean enabled) {
    mHighlightPerTapEnabled = enabled;
  }

  public void setHighlightPerDragEnabled(boolean enabled) {
    mHighlightPerDragEnabled = enabled;
  }

  /**
   * The flag is stored but nothing reads it, whereas the library's chart uses it to turn pinch
   * zoom on both axes on or off.
   */
  public void setScaleEnabled(boolean enabled) {
    mScaleEnabled = enabled;
  }

  public Legend getLegend() {
    return mLegend;
  }

  public Description getDescription() {
    return mDescription;
  }

  /** Extra space around the drawing, in dp. */
  public void setExtraOffsets(float left, float top, float right, float bottom) {
    float density = getResources().getDisplayMetrics().density;
    mExtraLeft = left * density;
    mExtraTop = top * density;
    mExtraRight = right * density;
    mExtraBottom = bottom * density;
  }

  public XAxis getXAxis() {
    return mXAxis;
  }

  public YAxis getAxisLeft() {
    return mAxisLeft;
  }

  public YAxis getAxisRight() {
    return mAxisRight;
  }

  public ViewPortHandler getViewPortHandler() {
    return mViewPortHandler;
  }

  public Transformer getTransformer(YAxis.AxisDependency which) {
    return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
  }

  public YAxisRenderer getRendererLeftYAxis() {
    return mAxisRendererLeft;
  }

  public void setRendererLeftYAxis(YAxisRenderer renderer) {
    mAxisRendererLeft = renderer;
  }

  public void setData(LineData data) {
    mData = data;
    notifyDataSetChanged();
  }

  public LineData getData() {
    return mData;
  }

  /** Removes the data and redraws an empty chart. */
  public void clear() {
    mData = null;
    invalidate();
  }

  public void notifyDataSetChanged() {
    if (mData != null) {
      mData.notifyDataChanged();
    }
    invalidate();
  }

  public void setVisibleXRangeMaximum(float maxXRange) {
    mVisibleXRangeMaximum = maxXRange;
    invalidate();
  }

  public void setVisibleXRangeMinimum(float minXRange) {
    mVisibleXRangeMinimum = minXRange;
    invalidate();
  }

  /** Moves the visible window so that it starts at xValue (as far as the data allows). */
  public void moveViewToX(float xValue) {
    // The window only moves at the next draw, where onDraw clamps it to the data, whereas the
    // library posts a MoveViewJob to do it.
    mViewLeftX = xValue;
    invalidate();
  }

  /**
   * This only redraws, whereas the library animates the lines rising along the y axis over
   * durationMillis.
   */
  public void animateY(int durationMillis) {
    invalidate();
  }

  private boolean hasEntries() {
    return mData != null && mData.getEntryCount() > 0;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float labelRoom = mXAxis.isEnabled() ? mXAxis.getTextSize() + mXAxis.getYOffset() : 0f;
    float leftRoom = mAxisLeft.isEnabled() ? mAxisLeft.getTextSize() * 2.5f + mAxisLeft.getXOffset() : 0f;
    mViewPortHandler.setChartDimens(getWidth(), getHeight(), getPaddingLeft() + mExtraLeft + leftRoom,
        getPaddingTop() + mExtraTop + mAxisLeft.getTextSize() / 2f,
        getPaddingRight() + mExtraRight, getPaddingBottom() + mExtraBottom + labelRoom);
    RectF content = mViewPortHandler.getContentRect();
    if (content.width() <= 0 || content.height() <= 0) {
      return;
    }

    float dataXMin = hasEntries() ? mData.getXMin() : 0f;
    float dataXMax = hasEntries() ? mData.getXMax() : 1f;
    mXAxis.calculate(dataXMin, dataXMax);
    mAxisLeft.calculate(hasEntries() ? mData.getYMin() : 0f, hasEntries() ? mData.getYMax() : 1f);
    float xMin = mXAxis.getAxisMinimum();
    float xMax = mXAxis.getAxisMaximum();
    float range = Math.max(mVisibleXRangeMinimum, Math.min(mVisibleXRangeMaximum, xMax - xMin));
    float left = Math.max(xMin, Math.min(mViewLeftX, xMax - range));
    float yMin = mAxisLeft.getAxisMinimum();
    float yMax = mAxisLeft.getAxisMaximum();
    mLeftAxisTransformer.prepareMatrixValuePx(left, range, yMax - yMin, yMin);
    mRightAxisTransformer.prepareMatrixValuePx(left, range, yMax - yMin, yMin);

    mAxisRendererLeft.renderGridLines(canvas);
    if (hasEntries()) {
      canvas.save();
      canvas.clipRect(content);
      for (ILineDataSet set : mData.getDataSets()) {
        if (set.isVisible() && set.getEntryCount() > 0) {
          drawDataSet(canvas, set);
        }
      }
      canvas.restore();
    }
    mAxisRendererLeft.renderAxisLine(canvas);
    mAxisRendererLeft.renderAxisLabels(canvas);
    drawXAxis(canvas, left, range);
  }

  private void drawDataSet(Canvas canvas, ILineDataSet set) {
    Path line = new Path();
    float[] pt = new float[2];
    float firstX = 0f;
    float lastX = 0f;
    for (int i = 0; i < set.getEntryCount(); i++) {
      Entry e = set.getEntryForIndex(i);
      pt[0] = e.getX();
      pt[1] = e.getY();
      mLeftAxisTransformer.pointValuesToPixel(pt);
      if (i == 0) {
        line.moveTo(pt[0], pt[1]);
        firstX = pt[0];
      } else {
        line.lineTo(pt[0], pt[1]);
      }
      lastX = pt[0];
    }
    RectF content = mViewPortHandler.getContentRect();
    if (set.isDrawFilledEnabled() && set instanceof LineDataSet) {
      Drawable fill = ((LineDataSet) set).getFillDrawable();
      if (fill != null) {
        Path area = new Path(line);
        area.lineTo(lastX, content.bottom);
        area.lineTo(firstX, content.bottom);
        area.close();
        canvas.save();
        canvas.clipPath(area);
        fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
        fill.draw(canvas);
        canvas.restore();
      }
    }
    // No circles are drawn on entries here, even when isDrawCirclesEnabled is true, though the
    // library draws them by default.
    mLinePaint.setColor(set.getColor());
    mLinePaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
    canvas.drawPath(line, mLinePaint);
  }

  private void drawXAxis(Canvas canvas, float left, float range) {
    if (!mXAxis.isEnabled()) {
      return;
    }
    RectF content = mViewPortHandler.getContentRect();
    if (mXAxis.isDrawAxisLineEnabled()) {
      mXAxisPaint.setColor(mXAxis.getAxisLineColor());
      mXAxisPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
      canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mXAxisPaint);
    }
    if (!mXAxis.isDrawLabelsEnabled()) {
      return;
    }
    mXAxisPaint.setColor(mXAxis.getTextColor());
    mXAxisPaint.setTextSize(mXAxis.getTextSize());
    mXAxisPaint.setTextAlign(Paint.Align.CENTER);
    float step = range / Math.max(1, mXAxis.getLabelCount() - 1);
    if (mXAxis.isGranularityEnabled()) {
      step = Math.max(mXAxis.getGranularity(), Math.min(step, 1f));
    }
    if (step <= 0f) {
      return;
    }
    float baseline = content.bottom + mXAxis.getYOffset() + mXAxis.getTextSize();
    float[] pt = new float[2];
    float first = (float) Math.ceil(left / step) * step;
    for (int i = 0; i < 500; i++) {
      float value = first + step * i;
      if (value > left + range) {
        break;
      }
      String label = mXAxis.getValueFormatter().getAxisLabel(value, mXAxis);
      if (label == null || label.isEmpty()) {
        continue;
      }
      pt[0] = value;
      pt[1] = 0f;
      mLeftAxisTransformer.pointValuesToPixel(pt);
      canvas.drawText(label, pt[0], baseline, mXAxisPaint);
    }
  }
}
