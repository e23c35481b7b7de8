package app.log;

/**
 * Writes each record as a framed block through the builder's LogWriter: a top border, the thread
 * the call was made on, a divider, the message (one framed line per message line) and a bottom
 * border. Every line goes out under the tag "PRETTY_LOGGER", or "PRETTY_LOGGER-tag" when the record
 * has a tag.
 */
public class LogSinkImpl implements LogSink {
    private static final String TAG = "PRETTY_LOGGER";
    private static final String TOP_BORDER =
            "┌────────────────────────────────────────────────────────────────────────────────────────────────────────────────";
    private static final String MIDDLE_BORDER =
            "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM_BORDER =
            "└────────────────────────────────────────────────────────────────────────────────────────────────────────────────";
    private static final String LINE_PREFIX = "│ ";

    public final LogWriter writer;

    /**
     * The second argument is not used.
     */
    public LogSinkImpl(Builder builder, Object unused) {
        this.writer = builder.writer;
    }

    @Override
    public void log(int priority, String tag, String message) {
        String fullTag = tag == null || tag.isEmpty() ? TAG : TAG + "-" + tag;
        writer.log(priority, fullTag, TOP_BORDER);
        writer.log(priority, fullTag, LINE_PREFIX + "Thread: " + Thread.currentThread().getName());
        writer.log(priority, fullTag, MIDDLE_BORDER);
        for (String line : message.split(System.getProperty("line.separator"))) {
            writer.log(priority, fullTag, LINE_PREFIX + line);
        }
        writer.log(priority, fullTag, BOTTOM_BORDER);
    }

    public static class Builder {
        /** Where the framed lines go; DelegatingLogger sets an AndroidLogWriter when none is given. */
        public LogWriter writer;

        /**
         * The argument is not used.
         */
        public Builder(Object unused) {
        }
    }
}
