package app.util

/**
 * Radix check used by text/regex/StringNumbers.
 */
object Coroutines {
    /**
     * Returns radix when it is a valid digit base (2..36), otherwise throws IllegalArgumentException.
     */
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
        }
        return radix
    }
}
