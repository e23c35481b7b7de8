package app.nback.activity

import android.view.View
import tech.velvivan.jalrivia.course.dimension.nback.NBackActivity

/** Answer buttons of the n-back game: 0 answers "same face" (positive), 1 answers "different". */
class NBackCMDListener(private val activity: NBackActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        NBackActivity.checkAnswer(activity, kind == 0)
    }
}
