package coroutine

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onEach

/**
 * Passes on at most one value per periodMillis; values arriving in between are conflated, so the
 * latest one is still delivered.
 */
fun <T> Flow<T>.throttle(periodMillis: Long): Flow<T> =
    conflate().onEach { delay(periodMillis) }
