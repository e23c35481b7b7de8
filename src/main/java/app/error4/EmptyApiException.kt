/*
 * An ApiException whose code and description default to 0 and empty.
 */
package app.error4

class EmptyApiException(code: Int = 0, description: String = "") : ApiException(code, description)
