package observers.serialized;

import c8.e0_2;

import ua.g_2;

import disposable.b_2;

/**
 * Wraps an observer into another one and serializes the calls to its
 * next, error and complete methods.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements g_2<T>, b_2 {
    /** The actual subscriber. */
    public final g_2<? super T> downstream;

    public b_2 upstream;

    /** Indicates an emission is going on, guarded by this. */
    public boolean emitting;
    /** If not null, it holds the missed notification events. */
    public e0_2 queue;
    /**
     * Indicates a terminal event has been received and all further events
     * should be ignored.
     */
    public volatile boolean done;

    /**
     * Constructs a SerializedObserver by wrapping the given actual observer.
     * @param actual the actual observer to wrap, not null (not verified)
     */
    public SerializedObserver(g_2<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void c(b_2 d) {
        // Only an upstream accepted by validate is stored, and only then is the downstream
        // subscribed.
        if (za.b_2.validate(this.upstream, d)) {
            this.upstream = d;
            // Downstream receives this wrapper rather than the upstream, so its dispose goes
            // through here.
            downstream.c(this);
        }
    }

    @Override
    public void d(T t) {
        // Lock-free early exit. done is volatile and is checked again under the lock.
        if (done) {
            return;
        }
        // A null value disposes the upstream and becomes an error instead of being delivered.
        if (t == null) {
            upstream.dispose();
            a(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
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
                e0_2 q = queue;
                if (q == null) {
                    q = new e0_2<>(4, 1);
                    queue = q;
                }
                q.b(kb.b_2.next(t));
                return;
            }

            emitting = true;
        }

        // Called outside the lock, so a slow downstream does not block other threads for longer
        // than it takes to queue.
        downstream.d(t);

        // Drain the notifications queued while emitting.
        for (; ; ) {
            e0_2 q;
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
            g_2<? super T> actual = downstream;
            int capacity = q.c;

            // Each array's last slot links to the next array, and a null entry ends the filled
            // slots.
            for (Object[] arr = q.b; arr != null; arr = (Object[]) arr[capacity]) {
                for (int i = 0; i < capacity; i++) {
                    Object o = arr[i];
                    if (o == null) {
                        break;
                    }
                    // A terminal event ends the drain with emitting still true, so nothing is
                    // emitted after it.
                    if (kb.b_2.acceptFull(o, actual)) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void a(Throwable t) {
        // An error after a terminal event goes to mb.a_2.b, never to the downstream.
        if (done) {
            mb.a_2.b(t);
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
                e0_2 q = queue;
                if (q == null) {
                    q = new e0_2<>(4, 1);
                    queue = q;
                }

                Object err = kb.b_2.error(t);
                q.b[0] = err;
                return;
            } else {
                done = true;
                emitting = true;

                reportError = false;
            }

        }

        if (reportError) {
            mb.a_2.b(t);
            return;
        }

        downstream.a(t);
    }

    @Override
    public void b() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            if (emitting) {
                e0_2 q = queue;
                if (q == null) {
                    q = new e0_2<>(4, 1);
                    queue = q;
                }
                q.b(kb.b_2.complete());
                return;
            }

            // emitting stays true after completion, so no further event reaches the downstream.
            done = true;
            emitting = true;
        }

        downstream.b();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }
}
