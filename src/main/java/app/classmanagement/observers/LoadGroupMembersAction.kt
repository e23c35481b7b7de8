/*
 * Deletes the given group: a liveData builder runs RemoveGroupAction with its LiveDataScope, and a
 * StudentListObserver built with argument 3 handles the emitted Boolean.
 */
package app.classmanagement.observers

import androidx.lifecycle.liveData
import app.model.GroupModel
import app.classmanagement.viewmodel.RemoveGroupAction
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

class LoadGroupMembersAction(
    private val fragment: StudentListFragment,
    private val group: GroupModel
) :
    () -> Unit {
    override fun invoke() {
        // The block starts only once observed, and observing with viewLifecycleOwner stops
        // delivery when the fragment's view is destroyed.
        liveData<Boolean> { RemoveGroupAction(fragment.viewModel, group.groupId)(this) }
            .observe(fragment.viewLifecycleOwner, StudentListObserver(fragment, 3))
    }
}
