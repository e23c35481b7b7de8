package course.newrace.car

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body of the car drawing loop. */
class CarDrawJob(private val viewModel: NewRaceCarViewModel, completion: Continuation<*>?) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.carDrawJob()
}

/** Coroutine body of the coin reward loop. */
class RewardCoinJob(private val viewModel: NewRaceCarViewModel, completion: Continuation<*>?) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.rewardCoinJob()
}
