/*
 * Combines a fusion-capable queue and a Reactive Streams subscription in one type.
 */
package app.fusion;

import org.reactivestreams.Subscription;

public interface FusionDispatcher<T> extends FusionTarget<T>, Subscription {}
