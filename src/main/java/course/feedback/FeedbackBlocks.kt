package course.feedback

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tech.velvivan.jalrivia.course.dimension.color.ColorJudgeActivity
import tech.velvivan.jalrivia.course.dimension.color.RedBlueActivity

/** Coroutine body that checks the colour-judge answer and gives its feedback. */
class ColorJudgeFeedbackCoroutine(private val activity: ColorJudgeActivity, completion: Continuation<*>?) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkResult(activity)
}

/** Checks the red-blue answer and gives its feedback. */
class RedBlueFeedbackCoroutine(private val activity: RedBlueActivity) : suspend () -> Unit {
    override suspend fun invoke() = checkResult(activity)
}
