package network

/**
 * A response with an HTTP error status that no repository mapped; callers show its message or hand it to the shared error handler.
 */
typealias ResponseException = retrofit2.HttpException
