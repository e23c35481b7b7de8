/*
 * Holds five fixed int arrays, each sorted in ascending order. attrGroupA and attrGroupE both
 * begin with 16843173, and attrGroupD has the most entries, with twelve.
 */
package jalrivia.styleable;

public final class Styleable {

  public static final int[] attrGroupA = {
    16843173, 16843551, 2130968621
  };
  public static final int[] attrGroupB = {
    2130968978, 2130968979, 2130968980,
    2130968981, 2130968982, 2130968983
  };
  public static final int[] attrGroupC = {
    16844082, 16844083, 16844095, 16844143, 16844144,
    2130968976, 2130968984, 2130968985, 2130968986, 2130969582
  };
  public static final int[] attrGroupD = {
    16843165, 16843166, 16843169, 16843170, 16843171,
    16843172, 16843265, 16843275, 16844048, 16844049,
    16844050, 16844051
  };
  public static final int[] attrGroupE = {
    16843173, 16844052
  };
}
