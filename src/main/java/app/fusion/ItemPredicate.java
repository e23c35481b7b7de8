package app.fusion;

import stream.ItemConsumer;

/**
 * A consumer that can also test each item it sees.
 */
public interface ItemPredicate<T> extends ItemConsumer<T> {
  boolean test(T item);
}
