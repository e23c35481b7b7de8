/*
 * Lists students in no group in a four-column grid, with a single GroupStudentAdapter created with
 * a fixed id and name. Each setData call cancels any unfinished update and launches a new one on
 * the main scope, so only the latest member list is applied. Detaching from the window cancels any
 * pending update as well.
 */
package tech.velvivan.jalrivia.liveclass.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.liveclass.GroupStudentAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import liveclass.ui.dispatchUpdateToAdapter
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.LiveStudentData

/**
 * Grid of the live-class students who are in no group. setData diffs the new members against the
 * shown ones off the main thread and applies the changes.
 */
class NonGroupListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Starts empty; rows arrive only through setData.
     */
    private val studentAdapter = GroupStudentAdapter(
        groupId = NO_GROUP_ID,
        groupName = NO_GROUP_NAME,
        data = ArrayList<LiveStudentData>()
    )
    /**
     * Main-thread scope; only its children are ever cancelled, so it stays usable for later
     * setData calls.
     */
    private val scope = MainScope()

    init {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        adapter = studentAdapter
    }

    fun setData(group: GroupData) {
        // Drops an older update still in progress so that it cannot overwrite the newer list.
        scope.coroutineContext.cancelChildren()
        scope.launch { dispatchUpdateToAdapter(group.members) }
    }

    override fun onDetachedFromWindow() {
        // Cancels children rather than the scope, so a view that is attached again can still take
        // data.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SPAN_COUNT = 4
        private const val NO_GROUP_ID = -1L
        private const val NO_GROUP_NAME = "未分组"

        /**
         * Static access to the private adapter.
         */
        @JvmStatic
        fun adapterOf(view: NonGroupListView): GroupStudentAdapter = view.studentAdapter
    }
}
