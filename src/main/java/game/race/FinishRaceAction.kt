/*
 * Wraps a race activity as a no-argument callback that closes it with its exit transition when
 * invoked.
 */
package game.race

import tech.velvivan.jalrivia.course.game.race.RaceGameActivity

class FinishRaceAction(
        private val activity: RaceGameActivity
) : () -> Unit {
    override fun invoke() {
        activity.finishAfterTransition()
    }
}
