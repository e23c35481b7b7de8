/*
 * A callable action that asks the activity to start its countdown, passing true.
 */
package tech.velvivan.jalrivia.course.game.race

class RaceStartAction(private val activity: RaceGameActivity) : (() -> Unit) {
    override fun invoke() {
        activity.startCountdown(true)
    }
}
