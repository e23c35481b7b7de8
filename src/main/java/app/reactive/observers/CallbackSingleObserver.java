package app.reactive.observers;

import errors.ErrorUtils;

import java.util.concurrent.atomic.AtomicReference;

import plugins.RxJavaPlugins;

import disposable.Disposable;

import core.SingleObserver;

import exceptions.CompositeException;

import functions.Consumer;

import helpers.DisposableHelper;

/**
 * Single observer that carries only an error callback.
 */
public final class CallbackSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
    public Consumer<? super Throwable> onError;

    @Override
    public void onError(Throwable e) {
        // Marked disposed before the callback runs. If the callback throws, both the original
        // error and the new one are reported together.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            ErrorUtils.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
