package app.error4

/**
 * Thrown when the server reports a failed response. [type] is accepted but not used.
 */
class UnknownServerException(
    type: Int = 0,
    code: Int = 0,
    description: String = "Unknown server exception"
) : ApiException(code, description)
