/*
 * ApiException subtype that passes code and message on unchanged, so callers can catch it by type.
 */
package app.error2

import app.error4.ApiException

class AuthException(
        code: Int,
        message: String
): ApiException(code, message)
