/*
 * Wraps an Int callback and forwards each value to it unchanged.
 */
package app.classmanagement.observers

class IntCallbackAdapter(private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        callback(p1)
    }
}
