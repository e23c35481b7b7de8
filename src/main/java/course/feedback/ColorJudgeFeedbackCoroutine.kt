/*
 * Fades the feedback image in, waits 500 ms, fades it out and moves to the next question.
 */
package course.feedback

import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.dimension.color.ColorJudgeActivity

suspend fun checkResult(activity: ColorJudgeActivity) {
    activity.ivFeedback.animate().alpha(1f)
    // animate() returns at once, so the wait counts from the start of the fade-in.
    delay(500)
    activity.ivFeedback.animate().alpha(0f)
    activity.nextQuestion()
}
