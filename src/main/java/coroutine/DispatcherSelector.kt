package coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object DispatcherSelector {

    /**
     * Chosen once, when this object is first initialized.
     */
    @JvmField
    val dispatcher: CoroutineDispatcher =
        Dispatchers.Default

    @JvmField
    val immediateDispatcher: CoroutineDispatcher

    init {
        // Only loads the object; the value itself is not used.
        Dispatchers.Unconfined
        immediateDispatcher = Dispatchers.IO
    }

}
