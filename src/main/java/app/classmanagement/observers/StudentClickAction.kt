/*
 * Handles a tap on a student: outside a live class it opens the fragment's permission dialog for
 * that student, and during a live class it only shows the forbid-change toast.
 */
package app.classmanagement.observers

import app.globals.Utils
import app.service.ServiceLocator
import app.ui.showToast
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment
import tech.velvivan.jalrivia.teacher.R

class StudentClickAction(private val fragment: StudentListFragment) : (GroupMember) -> Unit {
    override fun invoke(student: GroupMember) {
        // The live-class check runs on every tap, so a class that starts while the list is open
        // blocks the taps after it.
        if (!ServiceLocator.liveClassService.isInLiveClass()) {
            fragment.showPermissionDialog(student)
        } else {
            Utils.app.applicationContext.showToast(R.string.base_warning_forbid_change_class)
        }
    }
}
