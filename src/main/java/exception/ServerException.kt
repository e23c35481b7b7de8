package exception

/**
 * A server-side API failure: the app's ServerException, under the name this package's callers use.
 */
typealias ServerException = app.error2.ServerException
