/*
 * Holds shared sentinel markers and two reused boolean boxes for job states. Identity comparisons,
 * such as the completingWaitingChildren check in runUndispatched, rely on these single instances.
 */
package coroutine

import internals.Symbol

internal object JobStates {
    @JvmField val sealedState =
        Symbol("SEALED")
    @JvmField val falseBox =
        BooleanBox(false)
    @JvmField val trueBox =
        BooleanBox(true)

    @JvmField val completingAlready =
        Symbol("COMPLETING_ALREADY")

    @JvmField val completingRetry =
        Symbol("COMPLETING_RETRY")
    @JvmField val completingWaitingChildren =
        Symbol("COMPLETING_WAITING_CHILDREN")

    @JvmField val tooLateToCancel =
        Symbol("TOO_LATE_TO_CANCEL")
}
