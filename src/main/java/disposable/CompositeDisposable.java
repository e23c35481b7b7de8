/*
 * Holds a group of Disposable resources so they can be released together: add stores one, delete
 * drops it without disposing, remove drops and disposes it, clear disposes the current members,
 * and dispose does the same and makes every later add dispose its argument at once. Each mutating
 * method reads the volatile disposed flag without locking, then checks again inside
 * synchronized(this), so the check and the change to items happen together. Members are disposed
 * outside the lock after items is swapped to null.
 */
package disposable;

import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Volatile so the unlocked reads see a write made under the lock by another thread; only
     * dispose sets it, and nothing sets it back to false.
     */
    public volatile boolean disposed;
    /**
     * Null, or the collection for the current mode; created by the first add and reset to null by
     * clear and dispose.
     */
    public Object items;
    // 0 keeps the items in an OpenHashSet, any other value in a LinkedList.
    public final int mode;

    public CompositeDisposable(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean add(Disposable disposable) {
        // If the container is disposed, or becomes so between the unlocked check and taking the
        // lock, control falls through to dispose the argument and return false.
        switch (mode) {
            case 0:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet<Disposable> set = (OpenHashSet<Disposable>) items;
                            if (set == null) {
                                set = new OpenHashSet<Disposable>();
                                items = set;
                            }
                            set.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
            default:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List<Disposable> list = (List<Disposable>) items;
                            if (list == null) {
                                list = new LinkedList<Disposable>();
                                items = list;
                            }
                            // Unlike set mode, an item added twice is stored twice, so one delete
                            // removes a single occurrence.
                            list.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
        }
    }

    @Override
    public boolean delete(Disposable disposable) {
        // Only unlinks the item without disposing it; returns false when the container is
        // disposed, has no collection yet, or does not hold the item.
        switch (mode) {
            case 0:
                Objects.requireNonNull(disposable, "Disposable item is null");
                if (!disposed) {
                    synchronized (this) {
                        if (disposed) {
                            return false;
                        }

                        OpenHashSet<Disposable> set = (OpenHashSet<Disposable>) items;
                        if (set != null && set.remove(disposable)) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                Objects.requireNonNull(disposable, "Disposable item is null");
                if (!disposed) {
                    synchronized (this) {
                        if (disposed) {
                            return false;
                        }

                        List<Disposable> list = (List<Disposable>) items;
                        if (list != null && list.remove(disposable)) {
                            return true;
                        }
                    }
                }
                return false;
        }
    }

    @Override
    public boolean remove(Disposable disposable) {
        // The item is disposed only when this container held it, so remove on an item never added
        // returns false and leaves it untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        // A second call returns at one of the two checks, and the lock is not held while the
        // members' dispose code runs.
        switch (mode) {
            case 0:
                if (disposed) {
                    return;
                }

                OpenHashSet<Disposable> set;

                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    disposed = true;
                    set = (OpenHashSet<Disposable>) items;
                    items = null;
                }

                disposeAll(set);
                return;
            default:
                if (disposed) {
                    return;
                }

                List<Disposable> list;

                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    disposed = true;
                    list = (List<Disposable>) items;
                    items = null;
                }

                disposeList(list);
                return;
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Unlike dispose, the flag stays false, so later adds still work and the first of them builds
     * a new collection.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        Object o;
        synchronized (this) {
            if (disposed) {
                return;
            }
            o = items;
            items = null;
        }

        if (mode == 0) {
            disposeAll((OpenHashSet<Disposable>) o);
            return;
        }
        disposeList((List<Disposable>) o);
    }

    /** Disposes every item of the list (a list-mode container, or a set's items); does nothing for null. */
    private static void disposeList(List<Disposable> list) {
        // Non-fatal failures are collected so later items are still disposed; throwIfFatal
        // rethrows a fatal one at once, which ends the loop.
        if (list != null) {
            List<Throwable> errors = null;
            for (Disposable d : list) {
                try {
                    d.dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }

            if (errors != null) {
                // Example: one failure is rethrown through wrapOrThrow, while three failures give
                // a single CompositeException holding all three.
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    public void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Disposable> list = new ArrayList<Disposable>();
        // The instanceof test drops null or non-Disposable entries of the key array before the
        // copied list is disposed.
        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                list.add((Disposable) o);
            }
        }
        disposeList(list);
    }
}
