/*
 * Callback that turns a student's progress and focus (null counts as 0) into a position through
 * the owner's computeRocketPosition and sends that rocket a PromoteAction. Unknown usernames are
 * skipped.
 */
package app.live.list

import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.course.game.rocket.widget.StudentRocketView

class RocketMoveHandler(
    private val owner: GroupRocketGameFragment,
    private val maxFocus: Int,
    private val minFocus: Int
) : (LiveStudentData, Int) -> Unit {
    override fun invoke(data: LiveStudentData, progress: Int) {
        val focusValue = data.focusValue ?: 0
        val position = owner.computeRocketPosition(progress, focusValue, maxFocus, minFocus)
        owner.rocketViews[data.username]?.applyAction(StudentRocketView.StudentAction.PromoteAction(position))
    }
}
