package app.exception

/**
 * The HTTP failure (error status) that no repository mapped to the app's own ApiException; callers check it after that one and hand it to the shared error handler.
 */
typealias ApiExceptionApi = retrofit2.HttpException
