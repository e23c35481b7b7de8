/*
 * Lazily splits input into the ranges between matches found by nextMatch, searching from
 * startIndex clamped into the input. The iterator works one range ahead, on either hasNext or
 * next, and nextState records -1 (not yet computed), 0 (finished) or 1 (range ready). The last
 * range always runs from the end of the final match to the end of input, and a positive limit caps
 * the number of ranges.
 */
package text.regex

class RegexSplitSequence(private val input: CharSequence, private val startIndex: Int, private val limit: Int, private val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState = -1
        var nextSearchIndex = startIndex.coerceIn(0, input.length)
        var searchIndex = nextSearchIndex
        var nextRange: IntRange? = null
        var matchCount = 0
        fun calculateNext() {
            // -1 here means the final range has already been handed out.
            if (nextSearchIndex < 0) {
                nextState = 0
                nextRange = null
                return
            }
            // Example: "a,b,c" split on ',' with limit 2 gives 0..0 ("a"), then 2..4 ("b,c"). The
            // length check ends the split after an empty match has pushed the search past the end.
            if (limit > 0 && ++matchCount >= limit || nextSearchIndex > input.length) {
                nextState = 1
                nextRange = searchIndex..input.lastIndex
                nextSearchIndex = -1
                return
            } else
                nextMatch.invoke(input, nextSearchIndex).let { fr ->
                    if (fr === null) {
                        nextState = 1
                        nextRange = searchIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val foundStart = fr.first
                        val foundLength = fr.second
                        nextState = 1
                        nextRange = searchIndex until foundStart
                        searchIndex = foundStart + foundLength
                        // An empty match would be found again at the same spot, so the search
                        // moves one char on. searchIndex stays put, so that char still joins the
                        // next range.
                        nextSearchIndex = searchIndex + (if (foundLength == 0) 1 else 0)
                    }
                }
        }
        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }
        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextRange as IntRange
            nextRange = null
            nextState = -1
            return result
        }
    }
}
