// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
  String getLabel();

  void setLabel(String label);

  int getEntryCount();

  T getEntryForIndex(int index);

  boolean addEntry(T entry);

  float getXMin();

  float getXMax();

  float getYMin();

  float getYMax();

  void calcMinMax();

  int getColor();

  YAxis.AxisDependency getAxisDependency();

  boolean isVisible();
}
