/*
 * Writes log lines to Android's Log, using NO_TAG when the tag is null.
 */
package app.log;

import android.util.Log;

public class AndroidLogWriter implements LogWriter {
    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "NO_TAG" : tag, message);
    }
}
