/*
 * Makes the app.error4 exception, with its integer code and message, available in this package.
 */
package app.exception

class ApiException(code: Int, message: String) : app.error4.ApiException(code, message)
