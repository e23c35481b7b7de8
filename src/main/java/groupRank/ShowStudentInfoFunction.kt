/*
 * Opens a StudentDialogFragment for the tapped id and the fragment's current sessionId, tagged
 * with the dialog's class name.
 */
package groupRank

import app.dialog.StudentDialogFragment

class ShowStudentInfoFunction(private val fragment: PersonalRankFragment) : (Long) -> Unit {
    override fun invoke(item: Long) {
        StudentDialogFragment(fragment.sessionId, item)
            .show(fragment.childFragmentManager, StudentDialogFragment::class.java.simpleName)
    }
}
