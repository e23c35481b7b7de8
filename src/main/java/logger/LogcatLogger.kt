package logger

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes OkHttp's request/response log lines to logcat.
 */
class LogcatLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Log.d("OkHttp", message)
    }
}
