package jigsaw

import android.view.View
import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawFragment
import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawGameActivity

class ThrottledBackClickListener(private val time: Long, private val fragment: JigsawFragment) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Taps within `time` ms of the last accepted one are ignored, so the task is finished only
        // once per burst.
        if (currentTimeMillis - lastClickTime > time) {
            lastClickTime = currentTimeMillis
            (fragment.requireActivity() as JigsawGameActivity).finishTrainingTask()
        }
    }
}
