package app.focusdata.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that loads the focus rank list of a class for a time type and tab index. */
class GrowthRankFocusListCoroutine(
    private val viewModel: GrowthRankViewModel,
    private val classId: Long,
    private val timeType: Int,
    private val index: Int,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getFocusRankList(classId, timeType, index)
}
