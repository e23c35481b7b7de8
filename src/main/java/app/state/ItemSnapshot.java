/*
 * Value object for a list of TripleKey items plus a page number and a flag. The list is copied
 * into a new ArrayList, so later changes to the caller's list do not reach it.
 */
package app.state;

import java.util.ArrayList;
import java.util.List;

public final class ItemSnapshot {
  public final List<TripleKey> items;
  public final int page;
  public final boolean enabled;

  public ItemSnapshot(List<TripleKey> items, int page, boolean enabled) {
    this.items = new ArrayList<>(items);
    this.page = page;
    this.enabled = enabled;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ItemSnapshot)) return false;


    ItemSnapshot that = (ItemSnapshot) other;
    // Equality and hashCode use only items and enabled, so two snapshots that differ only in page
    // are equal and print alike.
    return items.equals(that.items)
      && enabled == that.enabled;
  }

  @Override
  public int hashCode() {
    return items.hashCode() ^
      Boolean.valueOf(enabled).hashCode();
  }

  @Override public String toString() {
    return "{ " + items + " }";
  }
}
