// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any reachable registry): the
// interface a screen implements to give its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
  /** True to scale by the screen width, false by its height. */
  boolean isBaseOnWidth();

  /** The design size, in dp, along the chosen side. */
  float getSizeInDp();
}
