package network

/**
 * A call that failed with an HTTP error status that no repository mapped; callers hand it to the shared error handler.
 */
typealias RetrofitException = retrofit2.HttpException
