// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
  public enum XAxisPosition {
    TOP,
    BOTTOM,
    BOTH_SIDED,
    TOP_INSIDE,
    BOTTOM_INSIDE
  }

  private XAxisPosition mPosition = XAxisPosition.TOP;

  public XAxisPosition getPosition() {
    return mPosition;
  }

  public void setPosition(XAxisPosition pos) {
    mPosition = pos;
  }
}
