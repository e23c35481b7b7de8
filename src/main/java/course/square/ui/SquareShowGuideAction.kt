/*
 * Records in preferences that the square guide was shown, then starts training on the activity.
 */
package course.square.ui

import tech.velvivan.jalrivia.course.dimension.square.SquareGameActivity

class SquareShowGuideAction(private val activity: SquareGameActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.repository.preferences.putBoolean("key_square_show_guide", true)
        activity.startTraining()
    }
}
