// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
  public enum AxisDependency {
    LEFT,
    RIGHT
  }

  private final AxisDependency mAxisDependency;

  public YAxis(AxisDependency position) {
    mAxisDependency = position;
  }

  public AxisDependency getAxisDependency() {
    return mAxisDependency;
  }
}
