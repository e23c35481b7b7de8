// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
  protected ValueFormatter mAxisValueFormatter;
  private int mGridColor = Color.GRAY;
  private int mAxisLineColor = Color.GRAY;
  private float mAxisLineWidth = 1f;
  private int mLabelCount = 6;
  protected float mGranularity = 1.0f;
  protected boolean mGranularityEnabled = false;
  protected boolean mForceLabels = false;
  protected boolean mDrawGridLines = true;
  protected boolean mDrawAxisLine = true;
  protected boolean mDrawLabels = true;
  private DashPathEffect mGridDashPathEffect;
  protected boolean mCustomAxisMin = false;
  protected boolean mCustomAxisMax = false;
  public float mAxisMaximum = 0f;
  public float mAxisMinimum = 0f;

  public void setDrawGridLines(boolean enabled) {
    mDrawGridLines = enabled;
  }

  public boolean isDrawGridLinesEnabled() {
    return mDrawGridLines;
  }

  public void setDrawAxisLine(boolean enabled) {
    mDrawAxisLine = enabled;
  }

  public boolean isDrawAxisLineEnabled() {
    return mDrawAxisLine;
  }

  public void setDrawLabels(boolean enabled) {
    mDrawLabels = enabled;
  }

  public boolean isDrawLabelsEnabled() {
    return mDrawLabels;
  }

  public void setGridColor(int color) {
    mGridColor = color;
  }

  public int getGridColor() {
    return mGridColor;
  }

  public void setAxisLineColor(int color) {
    mAxisLineColor = color;
  }

  public int getAxisLineColor() {
    return mAxisLineColor;
  }

  public void setAxisLineWidth(float width) {
    // Width is stored as given; the library converts it from dp to pixels here.
    mAxisLineWidth = width;
  }

  public float getAxisLineWidth() {
    return mAxisLineWidth;
  }

  /** Between 2 and 25 labels; the count is not forced. */
  public void setLabelCount(int count) {
    mLabelCount = Math.max(2, Math.min(25, count));
    mForceLabels = false;
  }

  public void setLabelCount(int count, boolean force) {
    setLabelCount(count);
    mForceLabels = force;
  }

  public int getLabelCount() {
    return mLabelCount;
  }

  public boolean isForceLabelsEnabled() {
    return mForceLabels;
  }

  public boolean isGranularityEnabled() {
    return mGranularityEnabled;
  }

  public void setGranularityEnabled(boolean enabled) {
    mGranularityEnabled = enabled;
  }

  public float getGranularity() {
    return mGranularity;
  }

  /** Also turns granularity on. */
  public void setGranularity(float granularity) {
    mGranularity = granularity;
    mGranularityEnabled = true;
  }

  public void setGridDashedLine(DashPathEffect effect) {
    mGridDashPathEffect = effect;
  }

  public DashPathEffect getGridDashPathEffect() {
    return mGridDashPathEffect;
  }

  public void setValueFormatter(ValueFormatter f) {
    mAxisValueFormatter = f;
  }

  public ValueFormatter getValueFormatter() {
    if (mAxisValueFormatter == null) {
      // The fallback uses String.valueOf, so 5 reads "5.0"; the library's default formatter picks
      // a number of decimals.
      mAxisValueFormatter = new ValueFormatter() {
      };
    }
    return mAxisValueFormatter;
  }

  public void setAxisMaximum(float max) {
    mCustomAxisMax = true;
    mAxisMaximum = max;
  }

  public float getAxisMaximum() {
    return mAxisMaximum;
  }

  public void setAxisMinimum(float min) {
    mCustomAxisMin = true;
    mAxisMinimum = min;
  }

  public float getAxisMinimum() {
    return mAxisMinimum;
  }

  public boolean isAxisMaxCustom() {
    return mCustomAxisMax;
  }

  public boolean isAxisMinCustom() {
    return mCustomAxisMin;
  }

  /** Takes the data's range unless a custom minimum or maximum was set. */
  public void calculate(float dataMin, float dataMax) {
    if (!mCustomAxisMin) {
      mAxisMinimum = dataMin;
    }
    if (!mCustomAxisMax) {
      mAxisMaximum = dataMax;
    }
    // A flat range only gets its maximum raised by one, so data all at 5 gives 5 to 6; the library
    // also lowers the minimum, giving 4 to 6.
    if (mAxisMaximum == mAxisMinimum) {
      mAxisMaximum = mAxisMinimum + 1f;
    }
  }
}
