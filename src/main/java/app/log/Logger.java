/*
 * Interface to log a message, or to ask whether a priority and tag would be logged.
 */
package app.log;

public interface Logger {

    void log(int priority, String tag, String message);

    boolean isLoggable(int priority, String tag);
}
