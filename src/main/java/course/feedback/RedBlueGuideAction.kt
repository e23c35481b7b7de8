/*
 * Guide callback: it stores the red-blue guide flag as true, then starts training on the activity.
 */
package course.feedback

import tech.velvivan.jalrivia.course.dimension.color.RedBlueActivity

class RedBlueGuideAction(private val activity: RedBlueActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.repository.preferences.putBoolean("key_red_blue_show_guide", true)
        activity.startTraining()
    }
}
