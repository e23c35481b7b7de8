/*
 * Bound to a GroupRankFragment, this function takes a Long and shows a StudentDialogFragment for
 * the fragment's classId in its child fragment manager, tagged with the dialog's class name.
 */
package groupRank

import app.dialog.StudentDialogFragment

class StudentInfoDialogFunction(
    receiver: GroupRankFragment,
) : FunctionReferenceImpl(1, receiver, GroupRankFragment::class.java, "showStudentInfoDialog", "showStudentInfoDialog(J)V", 0),
    Function1<Long, Unit> {

    override fun invoke(p1: Long) {
        val fragment = receiver as GroupRankFragment
        StudentDialogFragment(fragment.classId, p1)
            .show(fragment.childFragmentManager, StudentDialogFragment::class.java.simpleName)
    }
}
