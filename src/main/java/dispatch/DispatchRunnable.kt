package dispatch

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.jalrivia.course.game.grouprace.SlideBannerView
import tech.velvivan.jalrivia.teacher.R

/**
 * Posted when a slide banner gets its group (kind 17): shows the group's name in the group's
 * colour and lists its members with their focus.
 */
class DispatchRunnable(private val view: SlideBannerView, private val group: GroupData, private val kind: Int) : Runnable {
    override fun run() {
        view.groupId = group.groupId
        view.findViewById<AppCompatTextView>(R.id.tv_group_name).apply {
            text = group.groupName
            setTextColor(group.color)
        }
        view.findViewById<RecyclerView>(R.id.list_students).apply {
            layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            adapter = SlideBannerView.StudentSlideAdapter(group.members.toMutableList())
        }
    }
}
