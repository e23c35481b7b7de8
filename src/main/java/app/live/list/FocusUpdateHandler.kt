/*
 * Four-argument callback that converts a student's focus value and the tick into a screen position
 * through the owner's computeRocketPosition, then sends that student's rocket a MoveAction. The
 * job and round arguments are ignored.
 */
package app.live.list

import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.course.game.rocket.widget.StudentRocketView

class FocusUpdateHandler(
    private val owner: GroupRocketGameFragment,
    private val maxFocus: Int,
    private val minFocus: Int
) : (Any?, Int, LiveStudentData, Int) -> Unit {
    override fun invoke(job: Any?, round: Int, data: LiveStudentData, tick: Int) {
        // A null focus value counts as 0, which places the rocket at the minFocus height.
        val focusValue = data.focusValue ?: 0
        val position = owner.computeRocketPosition(tick, focusValue, maxFocus, minFocus)
        owner.rocketViews[data.username]?.applyAction(StudentRocketView.StudentAction.MoveAction(position))
    }
}
