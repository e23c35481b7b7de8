package exception

import app.error4.ApiException

/**
 * Server code 21000008 from the growth-profile request: the student has no growth profile yet.
 */
class GrowthProfileException(code: Int, description: String) : ApiException(code, description)
