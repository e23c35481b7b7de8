package coroutine

import scheduling.SchedulerDispatcher

internal object DispatcherSelector {

    /**
     * Chosen once, when this object is first initialized.
     */
    @JvmField
    val dispatcher: CoroutineDispatcher =
        if (ASSERTIONS_ENABLED) SchedulerDispatcher else Unconfined

    @JvmField
    val immediateDispatcher: CoroutineDispatcher

    init {
        // Only loads the object; the value itself is not used.
        DirectDispatcher
        immediateDispatcher = SchedulerDispatcher.io
    }

}
