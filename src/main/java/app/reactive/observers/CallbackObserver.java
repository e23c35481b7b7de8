/*
 * Routes Observable events to four callbacks while keeping the upstream Disposable in the
 * AtomicReference it extends. A terminal event first swaps in DISPOSED and then calls its
 * callback. Events after termination or disposal are therefore dropped, except errors, which go to
 * RxJavaPlugins. Failures thrown by callbacks are rethrown only when fatal; otherwise they become
 * error signals or global error reports.
 */
package app.reactive.observers;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.internal.disposables.DisposableHelper;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Consumer<? super Disposable> onSubscribeConsumer;

    public CallbackObserver(
            Consumer<? super T> onNext,
            Consumer<? super Throwable> onError,
            Action onComplete,
            Consumer<? super Disposable> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }
    @Override
    public void onError(Throwable e) {
        if(!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The report carries both the original error and the consumer's own failure.
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if(!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if(DisposableHelper.setOnce(this, d)) {
            try {
                // The consumer receives this observer rather than the upstream, so it can cancel
                // through dispose. If it throws, the upstream is disposed and the failure is sent
                // through onError, whose consumer still runs because the reference then holds the
                // upstream, not DISPOSED.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T value) {
        if(!isDisposed()) {
            try {
                onNextConsumer.accept(value);
            } catch (Throwable ex) {
                // A failing onNext disposes the upstream held in the reference, then ends the
                // stream with that failure as its error.
                Exceptions.throwIfFatal(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
