/*
 * Hosts an inflated banner layout and hands its group data to a DispatchRunnable posted to the
 * view's message queue. It also supplies an adapter that binds students into rows. Null group data
 * is ignored and the last value is kept, while each non-null assignment posts a new runnable.
 */
package tech.velvivan.jalrivia.course.game.grouprace

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import dispatch.DispatchRunnable

import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.teacher.R

class SlideBannerView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    var groupId: Long? = null

    var groupData: GroupData? = null
        set(value) {
            if (value != null) {
                field = value
                post(
                    DispatchRunnable(
                        this, value, 17
                    )
                )
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.course_layout_slide_banner, this, true)
    }

    class StudentSlideAdapter(data: MutableList<LiveStudentData>, layoutResId: Int = R.layout.course_layout_race_slide_item) : BaseQuickAdapter<LiveStudentData, BaseViewHolder>(layoutResId, data) {
        /**
         * Each row shows the student's nickname and focus. Focus is blank when it is missing or
         * the student is expired, and otherwise shows its toString text.
         */
        override fun convert(holder: BaseViewHolder, item: LiveStudentData) {
            holder.setText(R.id.tv_student_name, item.nickname)
            holder.setText(R.id.tv_student_focus, if( item.focus == null || item.isExpired) "" else item.focus.toString())
        }
    }
}
