/*
 * Shows one group: a title plus a flexbox list of its students, filled through a lazily built
 * adapter. Assigning data updates the adapter's group id and name from the first member and sets
 * the title. It then launches a coroutine on the view's MainScope that diffs the old list against
 * the new one and applies the change. Only the latest assignment's update survives, because each
 * assignment cancels coroutines still pending.
 */
package liveclass.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeDiffCallback
import app.courseware.ui.SpacingDecoration
import app.liveclass.GroupStudentAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import coroutine.DimenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.jalrivia.teacher.R

class GroupListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CoroutineScope by MainScope() {
    /**
     * Built on first access, which happens in init. Its group id stays -1 until data with members
     * arrives.
     */
    private val groupAdapter: GroupStudentAdapter by lazy(DefaultGroupProvider)

    init {
        LayoutInflater.from(context).inflate(R.layout.liveclass_group_list, this, true)
        setBackgroundResource(R.drawable.liveclass_bg_group)

        findViewById<RecyclerView>(R.id.list_group).isNestedScrollingEnabled = false
        // Items fill a column top to bottom and wrap into a new column when it is full.
        findViewById<RecyclerView>(R.id.list_group).layoutManager =
            FlexboxLayoutManager(context, FlexDirection.COLUMN, FlexWrap.WRAP)
        findViewById<RecyclerView>(R.id.list_group).adapter = groupAdapter
        findViewById<RecyclerView>(R.id.list_group).addItemDecoration(
            SpacingDecoration(
                horizontalSpacing = DimenUtils.dpToPx(10f),
                verticalSpacing = DimenUtils.dpToPx(10f)
            )
        )

    }

    /**
     * Assigning null only stores the field; the title and the list keep their previous contents.
     */
    var data: GroupData? = null
        set(value) {
            field = value
            value?.let {
                // With no members, the adapter keeps its earlier group id and name, but the list
                // is still replaced by the empty one.
                if (it.members.isNotEmpty()) {
                    val firstStudent = it.members.first()
                    groupAdapter.groupId = firstStudent.groupId
                    groupAdapter.groupName = firstStudent.groupName
                }
                findViewById<AppCompatTextView>(R.id.tv_group_name).text = it.groupName
                val studentList = it.members
                // Runs on MainScope. Only the diff is computed on IO, against a copy of the shown
                // list; a newer value cancels an update that is not applied yet.
                coroutineContext.cancelChildren()
                // The snapshot is taken before launching. A cancelled earlier update never changed
                // the adapter, so the snapshot always matches what is shown.
                val shownList = groupAdapter.data.toList()
                launch {
                    val diff = withContext(Dispatchers.IO) {
                        DiffUtil.calculateDiff(
                            MultiTypeDiffCallback(
                                shownList,
                                studentList,
                                1
                            )
                        )
                    }
                    // The data is swapped before dispatching, so the adapter is notified against the
                    // new contents.
                    groupAdapter.data.clear()
                    groupAdapter.data.addAll(studentList)
                    diff.dispatchUpdatesTo(groupAdapter)
                }
            }
        }
}
