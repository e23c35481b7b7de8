/*
 * Callback that opens the report screen through ARouter for a clicked rank entry. It passes the
 * student's id, name, avatar and focus coin count as extras.
 */
package focusdata

import app.model2.RankModel
import com.alibaba.android.arouter.launcher.ARouter
import tech.velvivan.jalrivia.focusdata.ui.fragments.ClassRankFragment

class ClassRankClickHandler(private val fragment: ClassRankFragment) : (RankModel) -> Unit {
    override fun invoke(rankInfo: RankModel) {
        ARouter.getInstance().build("/report/main")
            .withLong("extra_student_id", rankInfo.studentId)
            .withString("extra_student_name", rankInfo.name)
            .withString("extra_student_avatar", rankInfo.avatar)
            .withInt("extra_focus_coin", rankInfo.focusCoin)
            .navigation()
    }
}
