/*
 * Shows the live class groups and lets the teacher drag a student from one group's list to
 * another. The groups LiveData is passed to a LiveDataDispatcher for this fragment.
 * GroupDragContainer reports each drop with the source list, the target list and the dragged
 * index. The handler moves the student between the two GroupStudentAdapter data lists. It then
 * launches UpdateGroupCoroutine in the view model's scope with a copy of the student that carries
 * the target group's id and name.
 */
package groupRank

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.liveclass.GroupStudentAdapter
import app.liveclass.viewmodel.LiveClassViewModel
import app.liveclass.viewmodel.UpdateGroupCoroutine
import app.observer.LiveDataDispatcher
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.liveclass.ui.drag.GroupDragContainer
import tech.velvivan.jalrivia.teacher.R

class GroupFragment : BaseFragment() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun getLayoutResId(): Int =
            R.layout.liveclass_fragment_group

    private val groupViewModel: LiveClassViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LiveClassViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        groupViewModel.groups.observe(viewLifecycleOwner, LiveDataDispatcher(this@GroupFragment))
        requireView().findViewById<GroupDragContainer>(R.id.group_root).apply {
            dragCallback = { oldRecyclerView, newRecyclerView, targetIndex ->
                val oldAdapter = oldRecyclerView.adapter
                if (oldAdapter is GroupStudentAdapter) {
                    val student = oldAdapter.data[targetIndex]
                    oldAdapter.notifyItemRemoved(targetIndex)
                    oldAdapter.data.removeAt(targetIndex)

                    val newAdapter = newRecyclerView.adapter
                    // If the target list has no GroupStudentAdapter, the student leaves the source
                    // list only, and no update is launched.
                    if (newAdapter is GroupStudentAdapter) {
                        newAdapter.data.add(student)
                        newAdapter.notifyItemInserted(newAdapter.data.size - 1)
                        // Only the copy carries the new group fields. The object added to the
                        // target list keeps its old groupId and groupName.
                        val newStudent = student.copy(
                            groupId = newAdapter.groupId,
                            groupName = newAdapter.groupName,
                        )
                        groupViewModel.viewModelScope.launch(block = UpdateGroupCoroutine(groupViewModel, newStudent))
                    }
                }
            }
        }
    }
}
