/*
 * Maps integer status codes to constants that each carry a display label; fromType scans every
 * constant in declaration order for a matching code.
 */
package tech.velvivan.jalrivia.preference.data.model

enum class ConsumeType(val type: Int, val description: String) {
    WAIT_CLOSURE(0, "待核销"),
    CLOSURE_SUCCESS(1, "核销成功"),
    CLOSURE_FAIL(2, "核销失败"),
    LIKE(3, "想要");

    companion object {
        fun fromType(value: Int): ConsumeType {
            for (consumeType in values()) {
                if (consumeType.type == value) {
                    return consumeType
                }
            }
            // Any unmatched code, for example 7, falls back to LIKE instead of failing.
            return ConsumeType.LIKE
        }
    }
}
