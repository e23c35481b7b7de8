/*
 * Immutable captcha-verification payload with three required fields and no defaults.
 */
package tech.velvivan.jalrivia.user.data.models

data class VerifyCaptchaRequest(val loginName: String, val channel: Int, val code: String)
