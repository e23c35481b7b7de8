/*
 * Value key made of two Symbols and a Marker. Equality is checked field by field with
 * null-tolerant helpers, where two nulls match. hashCode XORs the three field hashes, counting
 * null as 0.
 */
package app.state;

import pattern.Marker;
import internals.Symbol;

public final class TripleKey {
  public final Symbol first;
  public final Symbol second;
  public final Marker third;

  public TripleKey(Symbol first, Symbol second, Marker third, boolean copy) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public static boolean valuesEqual(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  public static int safeHash(Object value) {
    return value == null ? 0 : value.hashCode();
  }

  @Override public boolean equals(Object other) {
    if (!(other instanceof TripleKey)) return false;

    TripleKey that = (TripleKey) other;
    return valuesEqual(first, that.first)
      && valuesEqual(second, that.second)
      && valuesEqual(third, that.third);
  }

  @Override public int hashCode() {
    // With XOR, swapping first and second gives the same hash, but equals still tells such keys
    // apart because it compares by position.
    return safeHash(first) ^ safeHash(second) ^ safeHash(third);
  }

  @Override public String toString() {
    // third is printed through its value field, or as "null" when it is absent.
    return "[ " + first + " , " + second + " : " +
      (third == null ? "null" : third.value) + " ]";
  }
}
