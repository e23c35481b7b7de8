// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
  public enum Mode {
    LINEAR,
    STEPPED,
    CUBIC_BEZIER,
    HORIZONTAL_BEZIER
  }

  private final List<Entry> mEntries;
  private String mLabel;
  private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
  private Mode mMode = Mode.LINEAR;
  private int mColor = Color.rgb(140, 234, 255);
  private float mLineWidth = 2.5f;
  private boolean mDrawValues = true;
  private boolean mDrawCircles = true;
  private boolean mDrawFilled = false;
  private boolean mHighlightEnabled = true;
  private boolean mVisible = true;
  private Drawable mFillDrawable;
  private float mXMin = Float.MAX_VALUE;
  private float mXMax = -Float.MAX_VALUE;
  private float mYMin = Float.MAX_VALUE;
  private float mYMax = -Float.MAX_VALUE;

  public LineDataSet(List<Entry> yVals, String label) {
    mEntries = yVals == null ? new ArrayList<>() : yVals;
    mLabel = label;
    calcMinMax();
  }

  public List<Entry> getValues() {
    return mEntries;
  }

  @Override
  public String getLabel() {
    return mLabel;
  }

  @Override
  public void setLabel(String label) {
    mLabel = label;
  }

  @Override
  public int getEntryCount() {
    return mEntries.size();
  }

  @Override
  public Entry getEntryForIndex(int index) {
    return mEntries.get(index);
  }

  @Override
  public boolean addEntry(Entry entry) {
    if (entry == null) {
      return false;
    }
    mEntries.add(entry);
    mXMin = Math.min(mXMin, entry.getX());
    mXMax = Math.max(mXMax, entry.getX());
    mYMin = Math.min(mYMin, entry.getY());
    mYMax = Math.max(mYMax, entry.getY());
    return true;
  }

  @Override
  public void calcMinMax() {
    mXMin = Float.MAX_VALUE;
    mXMax = -Float.MAX_VALUE;
    mYMin = Float.MAX_VALUE;
    mYMax = -Float.MAX_VALUE;
    for (Entry e : mEntries) {
      mXMin = Math.min(mXMin, e.getX());
      mXMax = Math.max(mXMax, e.getX());
      mYMin = Math.min(mYMin, e.getY());
      mYMax = Math.max(mYMax, e.getY());
    }
  }

  public void notifyDataSetChanged() {
    calcMinMax();
  }

  @Override
  public float getXMin() {
    return mXMin;
  }

  @Override
  public float getXMax() {
    return mXMax;
  }

  @Override
  public float getYMin() {
    return mYMin;
  }

  @Override
  public float getYMax() {
    return mYMax;
  }

  @Override
  public YAxis.AxisDependency getAxisDependency() {
    return mAxisDependency;
  }

  public void setAxisDependency(YAxis.AxisDependency dependency) {
    mAxisDependency = dependency;
  }

  public Mode getMode() {
    return mMode;
  }

  public void setMode(Mode mode) {
    mMode = mode;
  }

  @Override
  public int getColor() {
    return mColor;
  }

  public void setColor(int color) {
    mColor = color;
  }

  @Override
  public float getLineWidth() {
    return mLineWidth;
  }

  /** Width in dp, kept between 0.2 and 10 as the library does. */
  public void setLineWidth(float width) {
    // The width is stored in dp as given, so getLineWidth returns dp; the library converts it to
    // pixels.
    mLineWidth = Math.max(0.2f, Math.min(10f, width));
  }

  public void setDrawValues(boolean enabled) {
    mDrawValues = enabled;
  }

  public boolean isDrawValuesEnabled() {
    return mDrawValues;
  }

  public void setDrawCircles(boolean enabled) {
    mDrawCircles = enabled;
  }

  @Override
  public boolean isDrawCirclesEnabled() {
    return mDrawCircles;
  }

  public void setDrawFilled(boolean filled) {
    mDrawFilled = filled;
  }

  @Override
  public boolean isDrawFilledEnabled() {
    return mDrawFilled;
  }

  public void setHighlightEnabled(boolean enabled) {
    mHighlightEnabled = enabled;
  }

  public boolean isHighlightEnabled() {
    return mHighlightEnabled;
  }

  public void setFillDrawable(Drawable drawable) {
    mFillDrawable = drawable;
  }

  public Drawable getFillDrawable() {
    return mFillDrawable;
  }

  @Override
  public boolean isVisible() {
    return mVisible;
  }

  public void setVisible(boolean visible) {
    mVisible = visible;
  }
}
