package app.log

/**
 * Debug log line through [Logs].
 */
fun logDebug(message: String) {
    Logs.debug(message)
}
