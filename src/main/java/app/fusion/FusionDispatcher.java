package app.fusion;

import reactive.Subscription;

/**
 * Joins fusion negotiation with Subscription; declares nothing of its own.
 */
public interface FusionDispatcher<T> extends FusionTarget<T>, Subscription {}
