/*
 * Guide callback: it stores the color guide flag as true, then starts training on the activity.
 */
package course.feedback

import tech.velvivan.jalrivia.course.dimension.color.ColorJudgeActivity

class ColorJudgeGuideAction(private val activity: ColorJudgeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.repository.preferences.putBoolean("key_color_show_guide", true)
        activity.startTraining()
    }
}
