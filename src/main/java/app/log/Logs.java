/*
 * Static entry point that sends each level method to the shared LogPrinter in `buffer`, with an
 * Android Log priority, an optional throwable, a message and format arguments. d and report are
 * aliases of debug. tag() sets a tag on the shared printer and returns it, so a tagged call can be
 * chained.
 */
package app.log;

import android.util.Log;

import java.util.Objects;

public final class Logs {

    /**
     * Shared printer behind every method here; assigning a new one redirects all later calls.
     */
    public static LogPrinter buffer = new LogPrinter();

    public static void debug(String message, Object... args) {
        buffer.println(Log.DEBUG, null, message, args);
    }
    public static void d(String message, Object... args) { debug(message, args); }
    public static void report(String message, Object... args) { debug(message, args); }

    public static void info(String message, Object... args) {
        buffer.println(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        buffer.println(Log.WARN, null, message, args);
    }

    public static void error(Throwable throwable, String message, Object... args) {
        buffer.println(Log.ERROR, throwable, message, args);
    }

    public static void error(String message, Object... args) {
        buffer.println(Log.ERROR, null, message, args);
    }

    /**
     * Returns the shared printer itself, not a new one, so the tag is set on the instance every
     * method uses.
     */
    public static LogPrinter tag(String tag) {
        LogPrinter tree = Logs.buffer;
        Objects.requireNonNull(tree);
        // The tag applies to the next log call made on this thread.
        tree.localTag.set(tag);
        return tree;
    }
}
