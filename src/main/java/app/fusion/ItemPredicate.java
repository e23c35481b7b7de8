/*
 * Adds a per-item boolean test to an RxJava Flowable subscriber.
 */
package app.fusion;

import io.reactivex.FlowableSubscriber;

public interface ItemPredicate<T> extends FlowableSubscriber<T> {
  boolean test(T item);
}
