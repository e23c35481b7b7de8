/*
 * Click listener that advances to the next stage. It increments the view model's page number,
 * refreshes the page label and navigates to the jigsaw destination again. Taps within 1000 ms of
 * the last accepted tap are ignored.
 */
package jigsaw

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawFragment
import tech.velvivan.jalrivia.teacher.R

class NextStageClickListener(time: Long, private val fragment: JigsawFragment) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis
            with(this.fragment) {
                viewModel.pageNumber++
                viewModel.updatePageLabel()
                // Navigating to the jigsaw fragment's own action reloads the stage for the new
                // page number.
                findNavController().navigate(R.id.course_action_jigsaw_self, Bundle(), null)
            }
        }
    }
}
