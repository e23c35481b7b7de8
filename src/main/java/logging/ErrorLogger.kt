package logging

import app.log.Logs

/**
 * Static error/warning logging that goes through [Logs].
 */
object ErrorLogger {

    @JvmStatic
    val tag: String = "ErrorLogger"

    @JvmStatic
    fun warn(message: String) {
        Logs.warn(message)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        Logs.error(throwable, throwable.message ?: throwable.toString())
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        error(throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        error(throwable)
    }
}
