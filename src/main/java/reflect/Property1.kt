package reflect

/**
 * A property with one receiver: invoking it with the receiver reads the value through its getter.
 */
interface Property1 : Property {
    fun invoke(receiver: Any?): Any?

    val getter: Getter

    interface Getter {
        fun call(vararg args: Any?): Any?
    }
}
