package text.regex

/**
 * Maps an index range to the substring it covers, both ends inclusive.
 */
class CharSequenceRangeMapper(val sequence: CharSequence) : Function1<IntRange, CharSequence> {
    override fun invoke(range: IntRange): CharSequence = sequence.substring(range)
}
