package app.service

/**
 * A service call that failed with an HTTP error status that no repository mapped; callers hand it to the shared error handler.
 */
typealias ServiceException = retrofit2.HttpException
