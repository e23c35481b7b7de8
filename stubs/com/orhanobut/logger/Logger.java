// Stand-in for com.orhanobut:logger (not served by any reachable registry): only the members this
// app calls, writing to android.util.Log under the tag "PRETTY_LOGGER".
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
  private static final String TAG = "PRETTY_LOGGER";

  private Logger() {
  }

  public static void d(String message, Object... args) {
    Log.d(TAG, format(message, args));
  }

  public static void i(String message, Object... args) {
    Log.i(TAG, format(message, args));
  }

  public static void e(Throwable throwable, String message, Object... args) {
    Log.e(TAG, format(message, args), throwable);
  }

  private static String format(String message, Object... args) {
    if (message == null) {
      return "";
    }
    return args == null || args.length == 0 ? message : String.format(message, args);
  }
}
