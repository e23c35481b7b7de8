/*
 * Shared do-nothing callbacks for plain Java and RxJava, plus a default error handler. The three
 * empty ones ignore their input and name themselves in toString. ErrorConsumer wraps any Throwable
 * in OnErrorNotImplementedException and passes it to RxJavaPlugins.onError, the global error hook.
 */
package rx.func;

public final class Functions {
    /**
     * None of these holds state, so one instance serves every caller.
     */
    public static final Runnable emptyRunnable = new EmptyRunnable();
    public static final io.reactivex.functions.Action emptyAction = new EmptyAction();
    public static final io.reactivex.functions.Consumer<Object> emptyConsumer = new EmptyConsumer();
    public static final io.reactivex.functions.Consumer<Throwable> errorConsumer = new ErrorConsumer();

    public static final class EmptyRunnable implements Runnable {

        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }

    public static final class EmptyAction implements io.reactivex.functions.Action {

        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyConsumer implements io.reactivex.functions.Consumer<Object> {

        @Override
        public void accept(Object t) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }

    public static final class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

        @Override
        public void accept(Throwable t) {
            // The error is wrapped, not rethrown here; what follows depends on the handler
            // installed in RxJavaPlugins.
            io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.OnErrorNotImplementedException(t));
        }
    }
}
