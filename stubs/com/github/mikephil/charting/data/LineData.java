// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
  private final List<ILineDataSet> mDataSets;
  private float mXMin = Float.MAX_VALUE;
  private float mXMax = -Float.MAX_VALUE;
  private float mYMin = Float.MAX_VALUE;
  private float mYMax = -Float.MAX_VALUE;

  public LineData() {
    mDataSets = new ArrayList<>();
  }

  public LineData(ILineDataSet... dataSets) {
    mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    notifyDataChanged();
  }

  public List<ILineDataSet> getDataSets() {
    return mDataSets;
  }

  public int getDataSetCount() {
    return mDataSets.size();
  }

  public void addDataSet(ILineDataSet dataSet) {
    if (dataSet == null) {
      return;
    }
    mDataSets.add(dataSet);
    include(dataSet);
  }

  /** Adds e to the data set at dataSetIndex, if there is one. */
  public void addEntry(Entry e, int dataSetIndex) {
    // A bad index is dropped silently here; the library's addEntry also logs an error.
    if (dataSetIndex < 0 || dataSetIndex >= mDataSets.size()) {
      return;
    }
    ILineDataSet set = mDataSets.get(dataSetIndex);
    if (set.addEntry(e)) {
      mXMin = Math.min(mXMin, e.getX());
      mXMax = Math.max(mXMax, e.getX());
      mYMin = Math.min(mYMin, e.getY());
      mYMax = Math.max(mYMax, e.getY());
    }
  }

  /** Recomputes the ranges after entries were added or changed. */
  public void notifyDataChanged() {
    mXMin = Float.MAX_VALUE;
    mXMax = -Float.MAX_VALUE;
    mYMin = Float.MAX_VALUE;
    mYMax = -Float.MAX_VALUE;
    for (ILineDataSet set : mDataSets) {
      set.calcMinMax();
      include(set);
    }
  }

  private void include(ILineDataSet set) {
    if (set.getEntryCount() == 0) {
      return;
    }
    mXMin = Math.min(mXMin, set.getXMin());
    mXMax = Math.max(mXMax, set.getXMax());
    mYMin = Math.min(mYMin, set.getYMin());
    mYMax = Math.max(mYMax, set.getYMax());
  }

  /** Entries in all data sets together. */
  public int getEntryCount() {
    int count = 0;
    for (ILineDataSet set : mDataSets) {
      count += set.getEntryCount();
    }
    return count;
  }

  public float getXMin() {
    return mXMin;
  }

  public float getXMax() {
    return mXMax;
  }

  public float getYMin() {
    return mYMin;
  }

  public float getYMax() {
    return mYMax;
  }
}
