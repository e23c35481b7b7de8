/*
 * Logger that passes every call on to a LogSink. The no-argument constructor builds a LogSinkImpl
 * and gives it an AndroidLogWriter when the builder has no writer. isLoggable always returns true,
 * so no priority or tag is filtered here.
 */
package app.log;

import java.util.Objects;

public class DelegatingLogger implements Logger {
    public final LogSink delegate;

    public DelegatingLogger() {
        LogSinkImpl.Builder builder = new LogSinkImpl.Builder(null);
        if (builder.writer == null) {
            builder.writer = new AndroidLogWriter();
        }
        delegate = new LogSinkImpl(builder, null);
    }

    public DelegatingLogger(LogSink logSink) {
        // A null sink throws at construction rather than on the first log call.
        delegate = Objects.requireNonNull(logSink);
    }

    @Override
    public void log(int priority, String tag, String message) {
        delegate.log(priority, tag, message);
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }
}
