/*
 * Runnable with an empty run; NO_OP is one shared instance of it.
 */
package app.observer;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable NO_OP = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
