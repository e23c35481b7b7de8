/*
 * Listens to a Single only for its error: the value is dropped and the error goes to the public
 * onError consumer, which must be set before an error arrives. The upstream Disposable is kept in
 * the AtomicReference this class extends.
 */
package app.reactive.observers;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.disposables.Disposable;

import io.reactivex.SingleObserver;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.disposables.DisposableHelper;

public final class CallbackSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
    public Consumer<? super Throwable> onError;

    @Override
    public void onError(Throwable e) {
        // Marking DISPOSED before the callback means isDisposed is already true while the consumer
        // runs; a consumer failure is reported globally together with the original error.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onSuccess(T value) {
        // No success callback is carried; the value only ends the subscription.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
