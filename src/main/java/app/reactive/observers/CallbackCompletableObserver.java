/*
 * Adapts a Completable subscription to two callbacks, the error consumer and the completion
 * action. They are held in public fields that no constructor here sets, so both must be assigned
 * before a terminal event arrives. The upstream Disposable lives in the AtomicReference this class
 * extends.
 */
package app.reactive.observers;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import io.reactivex.internal.disposables.DisposableHelper;

public final class CallbackCompletableObserver
        extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable, Consumer<Throwable> {
    public Consumer<? super Throwable> onError;
    public Action onComplete;

    @Override
    public void accept(Throwable e) {
        // As a Consumer of Throwable, it reports the error to the global RxJavaPlugins handler
        // wrapped in OnErrorNotImplementedException.
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
    }

    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
        // Setting DISPOSED after the callback makes isDisposed return true without disposing the
        // upstream, which has already terminated.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onComplete() {
        try {
            onComplete.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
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
