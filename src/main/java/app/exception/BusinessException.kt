package app.exception

/**
 * A call that failed with an HTTP error status that no repository mapped; callers hand it to the shared error handler.
 */
typealias BusinessException = retrofit2.HttpException
