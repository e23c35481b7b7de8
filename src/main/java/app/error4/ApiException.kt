package app.error4

/**
 * Carries a numeric code; the description also becomes the exception message.
 */
open class ApiException(val code: Int, val description: String) : Exception(description) {
    /** The server's error text, the same as [description]. */
    val errorMessage: String get() = description
}
