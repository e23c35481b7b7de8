package api.error

/**
 * Converts a failed call into the app's exception types, see [ErrorMapper.toApiException].
 */
fun Exception.toApiException(): Exception = ErrorMapper.toApiException(this)
