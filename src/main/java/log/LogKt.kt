package log

import app.log.Logs

/** Debug log line through Logs. */
fun debug(message: String) {
    Logs.debug(message)
}

fun logDebug(message: String) {
    Logs.debug(message)
}
