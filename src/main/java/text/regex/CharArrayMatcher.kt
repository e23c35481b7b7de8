/*
 * Match finder in the shape RegexSplitSequence expects. It returns the index of the next char from
 * chars at or after startIndex, using ignoreCase, paired with length 1, or null when none is left.
 */
package text.regex

class CharArrayMatcher(val chars: CharArray, val ignoreCase: Boolean) : Function2<CharSequence, Int, Pair<Int, Int>?> {
    override fun invoke(charSequence: CharSequence, startIndex: Int) =
        charSequence.indexOfAny(chars, startIndex, ignoreCase = ignoreCase).let {
            if (it < 0) null else Pair(it, 1)
        }
}
