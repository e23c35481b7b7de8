package exceptions

/**
 * An API error (server code and description): the app's single ApiException, under the name this package's callers use.
 */
typealias ApiException = app.error4.ApiException
