/*
 * Implements a hot RxJava subject that forwards each value to the observers subscribed at that
 * moment, with no replay of earlier values. Subscribers live in an array that is never changed in
 * place and is swapped atomically by compare-and-set, so onNext iterates a snapshot without
 * locking while subscribeActual and remove build new copies. A terminal onError or onComplete
 * swaps in the TERMINATED marker. Later subscribers then get the stored error or a completion at
 * once.
 */
package app.subject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject2<T> extends SubjectBase<T> {

    public final AtomicReference<PublishDisposable<T>[]> subscribers;
    /**
     * TERMINATED and EMPTY are both empty arrays but distinct objects; the code tells them apart
     * by reference, never by length.
     */
    public static final PublishDisposable[] TERMINATED = new PublishDisposable[0];
    public static final PublishDisposable[] EMPTY = new PublishDisposable[0];
    /**
     * Set just before the array is swapped to TERMINATED; subscribeActual reads it to choose
     * between onError and onComplete, with null meaning completion.
     */
    public Throwable error;

    public PublishSubject2() {
        this.subscribers = new AtomicReference(EMPTY);
    }

    @Override
    public void onError(Throwable error) {
        Objects.requireNonNull(error, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // A second terminal signal is not delivered to observers but handed to RxJavaPlugins.
        if (this.subscribers.get() == TERMINATED) {
            RxJavaPlugins.onError(error);
        } else {
            this.error = error;
            // getAndSet takes the current subscribers and marks the subject terminated in one
            // step, so each observer present at that moment gets the error once; for one already
            // disposed, the error goes to RxJavaPlugins instead.
            for (PublishDisposable<T> publishDisposable : (PublishDisposable<T>[]) this.subscribers.getAndSet(TERMINATED)) {
                if (publishDisposable.get()) {
                    RxJavaPlugins.onError(error);
                } else {
                    publishDisposable.observer.onError(error);
                }
            }
        }

    }

    @Override
    public void onComplete() {
        // After termination, a repeated onComplete does nothing.
        if (this.subscribers.get() != TERMINATED) {
            for (PublishDisposable<T> publishDisposable : (PublishDisposable<T>[]) this.subscribers.getAndSet(TERMINATED)) {
                if (!publishDisposable.get()) {
                    publishDisposable.observer.onComplete();
                }
            }
        }


    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Upstream is disposed only when the subject has already terminated; otherwise the
        // disposable is ignored.
        if (this.subscribers.get() == TERMINATED) {
            disposable.dispose();
        }

    }

    @Override
    public void onNext(T value) {
        Objects.requireNonNull(value, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // This iterates a snapshot: an observer added during delivery misses this value, and one
        // disposed during delivery is skipped by the check below if not yet reached.
        for (PublishDisposable<T> publishDisposable : this.subscribers.get()) {
            if (!publishDisposable.get()) {
                publishDisposable.observer.onNext(value);
            }
        }

    }

    // The app's code publishes through these names; each is the same as onNext.
    public void emit(T value) {
        onNext(value);
    }

    public void post(T value) {
        onNext(value);
    }

    public void show(T value) {
        onNext(value);
    }

    public void showMessage(T value) {
        onNext(value);
    }

    public void d(T value) {
        onNext(value);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // onSubscribe is called before the observer is added so it can dispose right away; the
        // check after adding catches that case.
        PublishDisposable<T> disposable = new PublishDisposable(observer, this);
        observer.onSubscribe(disposable);
        boolean added;
        while (true) {
            PublishDisposable[] a = (PublishDisposable[]) this.subscribers.get();
            added = false;
            // A terminated subject takes no new observers; the loop ends with added false, and the
            // terminal event is replayed below.
            if (a == TERMINATED) {
                break;
            }

            int n = a.length;
            PublishDisposable[] b = new PublishDisposable[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = disposable;
            // If another thread changed the array since it was read, the copy is discarded and the
            // loop retries on the new array.
            if (subscribers.compareAndSet(a, b)) {
                added = true;
                break;
            }
        }
        if (added) {
            // A dispose that ran before the add found nothing to remove, so the entry is removed
            // here instead.
            if (disposable.get()) {
                this.remove(disposable);
            }
        } else {
            Throwable err = this.error;
            if (err != null) {
                observer.onError(err);
            } else {
                observer.onComplete();
            }
        }

    }

    public void remove(PublishDisposable<T> ps) {
        PublishDisposable[] a;
        PublishDisposable[] b;
        do {
            a = (PublishDisposable[]) this.subscribers.get();
            // There is nothing to remove from a terminated or empty array, and TERMINATED must
            // never be replaced by a copy.
            if (a == TERMINATED || a == EMPTY) {
                return;
            }

            int n = a.length;
            int j = -1;

            for (int i = 0; i < n; ++i) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            // Removing the last observer reuses the shared EMPTY array. Otherwise, for a = [x, y,
            // z] and ps = y, j is 1: the first copy takes x and the second moves z into index 1,
            // giving [x, z].
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new PublishDisposable[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
        } while (!subscribers.compareAndSet(a, b));

    }

    /**
     * The AtomicBoolean value is the disposed flag, which stays false until dispose.
     */
    public static final class PublishDisposable<T> extends AtomicBoolean implements Disposable {
        public final Observer<? super T> observer;
        public final PublishSubject2<T> parent;

        public PublishDisposable(Observer<? super T> observer, PublishSubject2<T> parent) {
            this.observer = observer;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            // compareAndSet makes dispose idempotent: only the first call removes the entry from
            // the parent.
            if (this.compareAndSet(false, true)) {
                this.parent.remove(this);
            }

        }

        @Override
        public boolean isDisposed() {
            return this.get();
        }
    }
}
