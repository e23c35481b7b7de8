package user.captcha

/**
 * What a verification code is requested for. channelNumber is the "channel" sent with the
 * captcha requests (numbered in declaration order, starting at 1); channelType is sent as
 * "channelType" and left out (null) for all three.
 */
enum class CaptchaChannel(val channelNumber: Int, val channelType: Int? = null) {
    REGISTER(1),
    FORGOT_PASSWORD(2),
    CHANGE_MOBILE(3)
}
