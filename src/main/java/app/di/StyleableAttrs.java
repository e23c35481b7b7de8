/*
 * Two constant int arrays, one of five values and one of a single value.
 */
package app.di;

public final class StyleableAttrs {
  public static final int[] attrsArray = {2130969350, 2130969351, 2130969352, 2130969353, 2130969354};

  public static final int[] singleAttrArray = {2130968875};
}
