package text.regex

import app.util.Coroutines

internal const val mIntMax = -Int.MAX_VALUE
/**
 * Parses a base-10 Int with an optional leading '+' or '-'. It returns null for empty input, a
 * lone sign, any non-digit or overflow. The value builds up as a negative number, whose range
 * reaches Int.MIN_VALUE, and the sign is flipped at the end unless the input was negative.
 */
fun String.toIntOrNull(): Int? { // sign? digit+
    Coroutines.checkRadix(10)
    val radix: Int = 10
    val length = this.length
    if (length == 0) return null
    var index = 0
    val firstChar = this[index]
    // Any char below '0' counts as a sign, but only '-' and '+' are accepted; others return null.
    val hasSign = firstChar.compareTo('0') < 0
    val isNegative = firstChar == '-'
    val limit: Int = if (isNegative) {
        if (length == 1) return null
        index++
        Int.MIN_VALUE
    } else if (hasSign) {
        if (length == 1) return null
        index++
        if (firstChar == '+')
            mIntMax
        else
            return null
    } else {
        mIntMax
    }
    val multLimit = limit / radix

    var result: Int = 0
    while (index < length) {
        val digit = Character.digit(this[index].code, radix)
        if (digit < 0) return null
        if (result < multLimit) {
            // result * radix would go past the limit
            return null
        } else
             result *= radix
        // Example: "2147483648" reaches result -2147483640 with digit 8, and -2147483640 <
        // -2147483647 + 8, so it returns null.
        if (result < limit + digit) return null
        result -= digit
        index++
    }
    return if (isNegative) result else -result
}
