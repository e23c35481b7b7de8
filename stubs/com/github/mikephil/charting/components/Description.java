// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
  private String text = "Description Label";

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
