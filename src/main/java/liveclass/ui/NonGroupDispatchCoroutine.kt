package liveclass.ui

import androidx.recyclerview.widget.DiffUtil
import app.adapter.MultiTypeDiffCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.liveclass.ui.widgets.NonGroupListView

/**
 * The caller must be on the main thread. The diff runs on IO against a copy of the shown list;
 * after withContext returns, the list is changed and updates are sent on the caller's dispatcher.
 */
suspend fun NonGroupListView.dispatchUpdateToAdapter(studentList: List<LiveStudentData>) {
    val shownList = NonGroupListView.adapterOf(this).data.toList()
    val diff = withContext(Dispatchers.IO) {
        DiffUtil.calculateDiff(
            MultiTypeDiffCallback(
                shownList,
                studentList,
                1
            )
        )
    }
    NonGroupListView.adapterOf(this).data.clear()
    NonGroupListView.adapterOf(this).data.addAll(studentList)
    diff.dispatchUpdatesTo(NonGroupListView.adapterOf(this))
}
