package text.regex

import java.io.Serializable
import java.util.regex.Pattern

/**
 * Wraps a compiled java.util.regex Pattern; matches needs the whole input to match, not just a
 * part.
 */
class Regex(pattern: String) : Serializable {
    val nativePattern: Pattern = Pattern.compile(pattern)
    infix fun matches(input: CharSequence) = nativePattern.matcher(input).matches()
    override fun toString(): String = nativePattern.toString()
}
