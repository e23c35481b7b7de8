/*
 * A (Throwable) -> Unit function type whose subclasses supply invoke.
 */
package coroutine

abstract class ThrowableHandler : (Throwable) -> Unit {

    abstract override fun invoke(throwable: Throwable)
}
