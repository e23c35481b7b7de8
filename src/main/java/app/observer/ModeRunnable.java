/*
 * Runnable whose run has no effect for mode 0 and, for any other mode, only reads
 * NonDisposableHandle.INSTANCE into a local. EMPTY and RELEASING are shared instances with modes 0
 * and 1.
 */
package app.observer;

public final class ModeRunnable implements Runnable {

    public static final ModeRunnable EMPTY = new ModeRunnable(0);

    public static final ModeRunnable RELEASING = new ModeRunnable(1);
    public final int mode;

    public ModeRunnable(int mode) {

        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                break;
            default:
                kotlinx.coroutines.NonDisposableHandle marker = kotlinx.coroutines.NonDisposableHandle.INSTANCE;
                break;
        }
    }
}
