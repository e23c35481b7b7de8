/*
 * An Executor whose execute and toString both throw NullPointerException, without running the
 * command.
 */
package coroutine

import java.util.concurrent.Executor

internal class ThrowingExecutor : Executor {
    override fun execute(command: Runnable) {
        throw NullPointerException()
    }
    override fun toString(): String = throw NullPointerException()
}
