package app.focusdata.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that loads the growth profile with the given id into the view model. */
class GrowthProfileCoroutine(
    private val growthId: Long,
    private val viewModel: GrowthProfileViewModel,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getGrowthProfile(growthId)
}
