package internals

/**
 * A named marker value. Instances are compared by identity (===), never by name.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
