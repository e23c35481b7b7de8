/*
 * An ApiException subtype that passes its code and message straight to the parent.
 */
package app.error

import app.error4.ApiException

class ApiErrorException(
    code: Int,
    message: String
) : ApiException(code, message)
