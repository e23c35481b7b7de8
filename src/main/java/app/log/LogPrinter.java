package app.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared log buffer behind Logs: formats each call, takes the one-shot tag set by Logs.tag and
 * hands the record to every Logger that accepts it.
 */
public final class LogPrinter {
    /** Tag for the next log call made on this thread; it is cleared once read. */
    public final ThreadLocal<String> localTag = new ThreadLocal<>();

    public final List<Logger> adapters = new ArrayList<>();

    public LogPrinter() {
        adapters.add(new DelegatingLogger());
    }

    public void log(String message, Object... args) {
        println(Log.DEBUG, null, message, args);
    }

    public void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    public synchronized void println(int priority, Throwable throwable, String message, Object... args) {
        String tag = localTag.get();
        if (tag != null) {
            localTag.remove();
        }
        if (message != null && args != null && args.length > 0) {
            message = String.format(message, args);
        }
        if (throwable != null) {
            String trace = Log.getStackTraceString(throwable);
            message = message == null ? trace : message + " : " + trace;
        }
        if (message == null || message.isEmpty()) {
            message = "Empty/NULL log message";
        }
        for (Logger adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }
}
