/*
 * Wraps an Int callback and passes each index through to it unchanged.
 */
package focusdata

class IntegerCallbackForwarder(private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        callback.invoke(idx)
    }
}
