package app.focusdata.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that loads the student rank data of a class. */
class StudentRankDataCoroutine(
    private val viewModel: ClassRankViewModel,
    private val classId: Long,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getStudentRankData(classId)
}
