package coroutine

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope the start-up jobs run in. */
typealias Scope = CoroutineScope
