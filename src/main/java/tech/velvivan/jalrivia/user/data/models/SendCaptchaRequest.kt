/*
 * Immutable captcha-send payload whose instances compare by value.
 */
package tech.velvivan.jalrivia.user.data.models

/**
 * channelType stays null unless the caller supplies it.
 */
data class SendCaptchaRequest(
    val loginName: String,
    val channel: Int,
    val channelType: Int? = null
)
