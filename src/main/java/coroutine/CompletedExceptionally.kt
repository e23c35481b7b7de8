package coroutine

/**
 * Completion state of a coroutine that finished with cause.
 */
class CompletedExceptionally(@JvmField val cause: Throwable) {
    override fun toString(): String = "CompletedExceptionally[$cause]"
}
