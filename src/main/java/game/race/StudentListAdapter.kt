/*
 * A list adapter that binds each student's nickname into the item's name text view and then queues
 * further work on that view through post, passing the view and this adapter.
 */
package game.race

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.teacher.R

class StudentListAdapter(layoutResId: Int = R.layout.course_layout_race_group_item,
                         data: MutableList<LiveStudentData>?,
                         val columns: Int) : BaseQuickAdapter<LiveStudentData, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: LiveStudentData) {
        holder.setText(R.id.tv_student_name, item.nickname)
        val textView = holder.getView<TextView>(R.id.tv_student_name)
        textView.post(io.sentry.android.core.d_2(textView, this))
    }
}
