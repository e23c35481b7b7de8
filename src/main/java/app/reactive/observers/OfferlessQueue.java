/*
 * Base for fused sources built on AtomicInteger whose offer always throws
 * UnsupportedOperationException; subclasses provide everything else.
 */
package app.reactive.observers;

import app.fusion.FusionSource;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class OfferlessQueue<T> extends AtomicInteger implements FusionSource<T> {

    @Override
    public final boolean offer(T i) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
