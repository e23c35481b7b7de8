package app.exception

/**
 * A request that failed with an HTTP error status that no repository mapped; callers hand it to the shared error handler.
 */
typealias RequestException = retrofit2.HttpException
