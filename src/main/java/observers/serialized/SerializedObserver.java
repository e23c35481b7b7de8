package observers.serialized;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Wraps an observer into another one and serializes the calls to its
 * next, error and complete methods.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {
    /** The actual subscriber. */
    public final Observer<? super T> downstream;

    public Disposable upstream;

    /** Indicates an emission is going on, guarded by this. */
    public boolean emitting;
    /** If not null, it holds the missed notification events. */
    public AppendOnlyLinkedArrayList<Object> queue;
    /**
     * Indicates a terminal event has been received and all further events
     * should be ignored.
     */
    public volatile boolean done;

    /**
     * Constructs a SerializedObserver by wrapping the given actual observer.
     * @param actual the actual observer to wrap, not null (not verified)
     */
    public SerializedObserver(Observer<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only an upstream accepted by validate is stored, and only then is the downstream
        // subscribed.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // Downstream receives this wrapper rather than the upstream, so its dispose goes
            // through here.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        // Lock-free early exit. done is volatile and is checked again under the lock.
        if (done) {
            return;
        }
        // A null value disposes the upstream and becomes an error instead of being delivered.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            // Another call is already emitting, so the value is queued for that call to deliver.
            // This keeps downstream calls serialized, including re-entrant calls from the
            // downstream itself.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }

            emitting = true;
        }

        // Called outside the lock, so a slow downstream does not block other threads for longer
        // than it takes to queue.
        downstream.onNext(t);

        // Drain the notifications queued while emitting.
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                // The queue is taken and cleared under the lock. Events arriving during this drain
                // go into a fresh queue that the next pass picks up.
                queue = null;
            }
            // A terminal event ends the drain with emitting still true, so nothing is emitted
            // after it.
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // An error after a terminal event goes to mb.a_2.b, never to the downstream.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else
            if (emitting) {
                // done is set at once so no later value is queued behind the error. The error is
                // written into the queue's first slot for the emitting call to deliver.
                done = true;
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }

                Object err = NotificationLite.error(t);
                q.setFirst(err);
                return;
            } else {
                done = true;
                emitting = true;

                reportError = false;
            }

        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }

            // emitting stays true after completion, so no further event reaches the downstream.
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
