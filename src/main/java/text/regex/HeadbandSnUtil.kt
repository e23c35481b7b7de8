package text.regex

/**
 * Blank/empty checks on text fields (headband serial numbers, identifiers, nicknames).
 */
object HeadbandSnUtil {

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /**
     * True when no headband serial number is set (sn is blank).
     */
    @JvmStatic
    fun isHeadbandSn(sn: CharSequence?): Boolean = sn.isNullOrBlank()

    @JvmStatic
    fun isNicknameEmpty(nickname: CharSequence?): Boolean = nickname.isNullOrBlank()
}
