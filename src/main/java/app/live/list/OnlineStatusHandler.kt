/*
 * Callback that returns a student's rocket to its stored start position. The rocket gets a
 * SettleAction when online and a LeaveAction otherwise. Students lacking either a stored position
 * or a rocket view are skipped.
 */
package app.live.list

import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.course.game.rocket.widget.StudentRocketView

class OnlineStatusHandler(private val owner: GroupRocketGameFragment) : (LiveStudentData, Int) -> Unit {
    override fun invoke(data: LiveStudentData, i: Int) {
        owner.rocketPositions[data.username]?.let {
            owner.rocketViews[data.username]?.run {
                // Reads studentData in the rocket view's scope, not the data argument; a null
                // value or a null isOffline counts as leaving.
                val action = if (studentData?.isOffline == false) {
                    StudentRocketView.StudentAction.SettleAction(it)
                } else {
                    StudentRocketView.StudentAction.LeaveAction(it)
                }
                applyAction(action)
            }
        }
    }
}
