/*
 * Adds fusion-mode negotiation to RxJava's SimpleQueue contract.
 */
package app.fusion;

import io.reactivex.internal.fuseable.SimpleQueue;

public interface FusionTarget<T> extends SimpleQueue<T> {
  int requestFusion(int modes);
}
