package remote

/**
 * The HTTP failure (error status) that no repository mapped to the app's own ApiException; callers check it after that one and hand it to the shared error handler.
 */
typealias ApiException = retrofit2.HttpException
