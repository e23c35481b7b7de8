/*
 * Wraps an IOException unchecked; firstError stays fixed while error can be reassigned.
 */
package route

import java.io.IOException

class RouteException(cause: IOException): RuntimeException(cause) {

    val firstError: IOException = cause

    var error: IOException

    init {
        error = cause
    }

}
