// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
// Axis labels come from getAxisLabel, which goes through getFormattedValue(value, axis) to
// getFormattedValue(value), so a subclass may override any of the three.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
  @Deprecated
  public String getFormattedValue(float value, AxisBase axis) {
    return getFormattedValue(value);
  }

  public String getFormattedValue(float value) {
    return String.valueOf(value);
  }

  public String getAxisLabel(float value, AxisBase axis) {
    return getFormattedValue(value, axis);
  }
}
