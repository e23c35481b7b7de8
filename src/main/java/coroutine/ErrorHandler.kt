package coroutine

/**
 * Shows a failed request to the user, see [DimenUtils.handleApiException].
 */
object ErrorHandler {
    fun handle(e: Throwable) = DimenUtils.handleApiException(e)
}
