/*
 * Runs the student list screen for the current class. onViewCreated routes three LiveData streams
 * (loading state, current class, groups) through StudentListObserver, told apart by index 0 to 2,
 * and shows error events as toasts. The add-group, add-student and delete buttons each drop repeat
 * clicks and refuse to act while a live class is running. The public methods build the class
 * dropdown and the grouped student list, whose adapter callbacks lead to clearance config
 * navigation, the change-class dialog and password reset.
 */
package tech.velvivan.jalrivia.classmanagement.ui.fragment

import app.classmanagement.StudentListAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.classmanagement.observers.AddGroupAction
import callbacks.ChangeClassAction
import callbacks.DropdownDismissAction
import app.classmanagement.observers.IndexSelectAction
import app.classmanagement.observers.IntCallbackAdapter
import app.classmanagement.observers.RemoveStudentAction
import app.classmanagement.observers.RemoveStudentsAction
import app.classmanagement.observers.RenameGroupAction
import app.classmanagement.observers.StudentListClickListener
import app.classmanagement.observers.StudentListObserver
import app.globals.Utils
import coroutine.dpToPx
import dialog.BaseAlertDialog
import classmanagement.dialog.AddGroupDialog
import classmanagement.dialog.AddStudentDialog
import classmanagement.dialog.ChangeClassDialog
import app.dimens.Dimens
import divider.DividerItemDecoration
import events.subscribe
import org.koin.androidx.viewmodel.ext.android.getViewModel
import classmanagement.ui.ListPopup
import services.ServiceLocator
import tech.velvivan.componentbase.domain.model.ClassModel
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.teacher.R
import app.ui.showToast
import app.classmanagement.viewmodel.StudentListViewModel
import app.classmanagement.viewmodel.ResetPasswordAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StudentListFragment : BaseFragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Koin getViewModel scopes this instance to the fragment; the lazy delegate creates it on
     * first access.
     */
    val viewModel: StudentListViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<StudentListViewModel>()
    }

    override fun getLayoutResId(): Int = R.layout.classmanagement_fragment_student_list

    var isFirstLoad = true

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Error events become toasts only while the view lifecycle is active.
        viewModel.errorMessage.subscribe(viewLifecycleOwner) { requireContext().showToast(it) }

        // Index 0 selects the loading-state handling in StudentListObserver, and index 1 on the
        // next observer selects current-class handling.
        viewModel.isLoading.observe(viewLifecycleOwner, StudentListObserver(this, 0))

        viewModel.currentClass.observe(viewLifecycleOwner, StudentListObserver(this, 1))

        requireView().findViewById<View>(R.id.tv_add_group).setOnClickListener(object : View.OnClickListener {
            // Ignores clicks that follow the previous one within 1000 ms
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: clicks at 5000 ms and 5800 ms; the second is dropped because 800 ≤ 1000
                // and lastClickTime stays 5000, so a click at 6001 passes.
                if (currentTimeMillis - lastClickTime <= 1000L) {
                    return
                }
                lastClickTime = currentTimeMillis
                // Group changes are blocked during a live class; the toast uses the application
                // context, not the fragment's.
                if (ServiceLocator.liveClassService.isLiveClassRunning()) {
                    Utils.app.applicationContext.showToast(R.string.base_warning_forbid_change_class)
                    return
                }
                // Only non-virtual groups count, and a null groups value counts as 0. Example: 6
                // real groups plus 1 virtual gives size 6, so the new group is refused.
                val size = viewModel.groupsLiveData.value?.filter { !it.isVirtual() }?.size ?: 0
                if (size >= 6) {
                    requireContext().showToast(R.string.classmanagement_add_group_full)
                    return
                }

                val groups = viewModel.getGroupMembers()
                // The dialog receives a new list built from each member's copy(), not the list
                // returned by getGroupMembers.
                val cloneGroups = groups.map { it.copy() }
                // With no members there is nothing to group, so a toast is shown instead of
                // opening the dialog.
                if (cloneGroups.isEmpty()) {
                    requireContext().showToast(R.string.classmanagement_add_group_invalid)
                } else {
                    AddGroupDialog(cloneGroups, AddGroupAction(this@StudentListFragment))
                        .show(childFragmentManager, AddGroupDialog::class.java.simpleName)
                }
            }
        })

        requireView().findViewById<View>(R.id.tv_add_student).setOnClickListener(object : View.OnClickListener {
            // Ignores clicks that follow the previous one within 1000 ms
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime <= 1000L) {
                    return
                }
                lastClickTime = currentTimeMillis
                if (ServiceLocator.liveClassService.isLiveClassRunning()) {
                    Utils.app.applicationContext.showToast(R.string.base_warning_forbid_change_class)
                    return
                }
                // The dialog's two callbacks are bound to this fragment; no precondition beyond
                // the click gap and the live-class check applies.
                AddStudentDialog(
                    RenameGroupAction(this@StudentListFragment),
                    IndexSelectAction(this@StudentListFragment)
                ).show(childFragmentManager, AddStudentDialog::class.java.simpleName)
            }
        })

        // The class label and the dropdown arrow share one listener type, told apart by index 0
        // and 1.
        requireView().findViewById<AppCompatTextView>(R.id.tv_class)
            .setOnClickListener(StudentListClickListener(this, 0))
        requireView().findViewById<AppCompatImageView>(R.id.iv_dropdown)
            .setOnClickListener(StudentListClickListener(this, 1))
        requireView().findViewById<View>(R.id.tv_delete_student).setOnClickListener(object : View.OnClickListener {
            // Ignores clicks that follow the previous one within 1000 ms
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime <= 1000L) {
                    return
                }
                lastClickTime = currentTimeMillis
                if (ServiceLocator.liveClassService.isLiveClassRunning()) {
                    Utils.app.applicationContext.showToast(R.string.base_warning_forbid_change_class)
                    return
                }
                // Collects ids of checked students across all groups. If groupsLiveData has no
                // value, the chain yields null, and isNullOrEmpty treats that like no selection.
                val studentIds =
                    viewModel.groupsLiveData.value?.flatMap { it.children }?.filter { it.checked }
                        ?.map { it.id }?.toList()
                if (studentIds.isNullOrEmpty()) {
                    requireContext().showToast(R.string.classmanagement_warning_student_empty)
                } else {
                    // Students are removed only through the dialog's confirm button. That handler
                    // gets the ids captured at click time, so later checkbox changes do not alter
                    // the set.
                    BaseAlertDialog(
                        requireContext(),
                        messageRes = R.string.classmanagement_warning_delete_student,
                        showCancel = true,
                        onPositive = RemoveStudentsAction(this@StudentListFragment, studentIds)
                    ).show()
                }
            }
        })

        // Index 2 handles group list updates.
        viewModel.groupsLiveData.observe(viewLifecycleOwner, StudentListObserver(this, 2))
    }

    /**
     * Labels are gradeName and className joined with no separator. The selected index maps back
     * into classList because the labels keep its order.
     */
    fun showClassDropdown(classList: List<ClassModel>) {
        val btnClass = requireView().findViewById<View>(R.id.tv_class)
        val ivDropDown = requireView().findViewById<View>(R.id.iv_dropdown)
        val listPopup = ListPopup(
            requireContext(),
            classList.map { "${it.gradeName}${it.className}" },
            IntCallbackAdapter { selectedIndex ->
                viewModel.repository.setCurrentClass(classList[selectedIndex])
            },
            DropdownDismissAction(ivDropDown)
        )
        // The arrow turns 180° as the popup opens. DropdownDismissAction receives the same arrow
        // view.
        ivDropDown.animate().rotation(180f).start()
        // The popup is anchored under the class label and offset downward by Dimens.TEN_DP_PX.
        listPopup.showAsDropDown(btnClass, 0, Dimens.TEN_DP_PX, Gravity.START or Gravity.BOTTOM)
    }

    /**
     * Rebuilds the list setup on each call, including a new adapter over the given groups.
     */
    fun setupStudentList(groups: List<GroupMember>) {
        requireView().findViewById<RecyclerView>(R.id.list_student).layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        for (i in 0 until requireView().findViewById<RecyclerView>(R.id.list_student).itemDecorationCount) {
            requireView().findViewById<RecyclerView>(R.id.list_student).removeItemDecorationAt(i)
        }
        // Dividers are inset by 40 dp, and none is drawn after the last row.
        requireView().findViewById<RecyclerView>(R.id.list_student).addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                insetOffset = 40f.dpToPx(),
                includeLastDivider = false
            )
        )
        requireView().findViewById<RecyclerView>(R.id.list_student).itemAnimator = null
        // The adapter's callbacks in order: open clearance config, change class (refused during a
        // live class), and reset password.
        requireView().findViewById<RecyclerView>(R.id.list_student).adapter =
            StudentListAdapter(groups, ::configClearance, { student ->
                if (ServiceLocator.liveClassService.isLiveClassRunning()) {
                    Utils.app.applicationContext.showToast(R.string.base_warning_forbid_change_class)
                } else {
                    showPermissionDialog(student)
                }
            }, ::resetPassword)
    }

    /**
     * Passes the student's studentId and nickname to the config destination; a null nickname is
     * sent as an empty string.
     */
    fun configClearance(student: GroupMember) {
        val controller = NavHostFragment.findNavController(this)
        val bundle = Bundle()
        bundle.putLong("student_id", student.studentId)
        bundle.putString("student_nickname", student.nickname ?: "")
        controller.navigate(R.id.action_to_config, bundle, null)
    }

    /**
     * The reset runs only when the dialog's confirm button is pressed. It is launched in
     * viewModelScope, so it is tied to the view model's lifetime rather than the dialog's.
     */
    fun resetPassword(groupMember: GroupMember) {
        BaseAlertDialog(
            requireContext(),
            messageRes = R.string.classmanagement_warning_reset_student,
            showCancel = true,
            onPositive = { viewModel.viewModelScope.launch { ResetPasswordAction(viewModel, groupMember.id)() } }
        ).show()
    }

    /**
     * The dialog gets the repository's current class and full class list, plus an action bound to
     * this fragment and the member.
     */
    fun showPermissionDialog(groupMember: GroupMember) {
        ChangeClassDialog(
            requireContext(),
            groupMember,
            viewModel.repository.currentClass,
            viewModel.repository.classList,
            ChangeClassAction(this,groupMember)
        ).show()
    }
}
