package logging

import app.log.Logs

/**
 * Short debug/error logging that goes through [Logs].
 */
object AppLog {

    @JvmStatic
    fun d(message: String) {
        Logs.debug(message)
    }

    @JvmStatic
    fun e(message: String) {
        Logs.error(message)
    }
}
