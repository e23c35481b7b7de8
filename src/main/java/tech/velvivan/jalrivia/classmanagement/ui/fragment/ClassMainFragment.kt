/*
 * Runs the class management screen. A tab bar switches a nested navigation host between the
 * student list and the class list, and the header controls follow the selected tab. LiveData
 * observers on ClassManagementViewModel fill the header with the clearance record count and the
 * current class name, and enable or disable delete. User actions go back to the view model as
 * navigation, class switching and student deletion. currentTab is the fragment's only UI state,
 * and each tapped button keeps its own last-click time.
 */
package tech.velvivan.jalrivia.classmanagement.ui.fragment

import dialog.ConfirmDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import base.BaseFragment
import com.google.android.material.chip.Chip
import constants.defaultYPixelOffset
import dialog.AddClassDialogFragment
import dialog.AddStudentDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import popup.DropdownListPopup
import services.ServiceLocator as BackgroundServiceManager
import tech.velvivan.base.widget.DataTabLayout
import tech.velvivan.jalrivia.classmanagement.domain.models.ClassMainTab
import tech.velvivan.jalrivia.classmanagement.ui.adapter.ClassMainTabAdapter
import tech.velvivan.jalrivia.teacher.R
import utils.findNestedNavController
import app.ui.showToast
import viewmodel.ClassManagementViewModel

class ClassMainFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated from the nested host class_tab_nav_host_fragment; the tab callback
     * uses it, so it must not be read before the view exists.
     */
    lateinit var navController: NavController
    val viewModel: ClassManagementViewModel by viewModel()

    val tabs = ClassMainTab.values()
    /**
     * Kept on the fragment rather than the view, so onViewCreated reselects whichever tab was last
     * chosen; the add button also reads it to pick a dialog.
     */
    var currentTab = ClassMainTab.STUDENT_LIST

    override fun getLayoutId(): Int = R.layout.classmanagement_fragment_main

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNestedNavController(this, R.id.class_tab_nav_host_fragment)

        view.findViewById<Chip>(R.id.chip_clearance_record).apply {
            // Tapping the chip's close icon only asks the view model to refresh the clearance
            // record count.
            setOnCloseIconClickListener {
                viewModel.requestClearanceRecordCount()
            }
            // ignores clicks within one second of the previous one
            setOnClickListener(object : View.OnClickListener {
                // Starts at zero, so the first tap always passes the check below.
                var lastClickTime = 0L

                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The check is strictly greater: taps at 5000 ms and 6000 ms are exactly 1000
                    // apart, so the second is dropped; the add and delete buttons use the same
                    // rule.
                    if (currentTimeMillis - lastClickTime > 1000L) {
                        lastClickTime = currentTimeMillis
                        viewModel.navigation.value = ActionOnlyNavDirections(R.id.action_clearance_record)
                    }
                }
            })
        }
        // Only the second component of the teacher value is used, as the count shown on the chip.
        viewModel.teacher.observe(viewLifecycleOwner) { (_, clearanceRecordCount) ->
            view.findViewById<Chip>(R.id.chip_clearance_record).apply {
                text = getString(R.string.classmanagement_clearance_records, clearanceRecordCount.toString())
            }
        }
        // The delete icon is enabled only for a non-empty selection; a null list counts as empty.
        viewModel.selectedStudentsIds.observe(viewLifecycleOwner) { ids ->
            view.findViewById<View>(R.id.iv_delete).isEnabled = !ids.isNullOrEmpty()
        }
        // Grade and name are joined with no separator; the dropdown labels use the same format.
        viewModel.currentClass.observe(viewLifecycleOwner) { classModel ->
            view.findViewById<AppCompatTextView>(R.id.tv_class).text = classModel.grade + classModel.name
        }

        view.findViewById<DataTabLayout>(R.id.tab_class_main).apply {
            setAdapter(ClassMainTabAdapter(requireContext(), tabs) {
                currentTab = it
                // The class name, dropdown arrow and delete icon apply only to the student list;
                // on the other tab they go INVISIBLE and keep their layout space.
                if (it == ClassMainTab.STUDENT_LIST) {
                    navController.navigate(R.id.action_to_student_tab, null)
                    view.findViewById<AppCompatTextView>(R.id.tv_class).visibility = View.VISIBLE
                    view.findViewById<AppCompatImageView>(R.id.iv_dropdown).visibility = View.VISIBLE
                    view.findViewById<AppCompatImageView>(R.id.iv_delete).visibility = View.VISIBLE
                } else {
                    navController.navigate(R.id.action_to_class_tab, null)
                    view.findViewById<AppCompatTextView>(R.id.tv_class).visibility = View.INVISIBLE
                    view.findViewById<AppCompatImageView>(R.id.iv_dropdown).visibility = View.INVISIBLE
                    view.findViewById<AppCompatImageView>(R.id.iv_delete).visibility = View.INVISIBLE
                }
            })
            // On first creation currentTab is STUDENT_LIST, so that tab is selected.
            selectTab(tabs.indexOf(currentTab))
        }

        view.findViewById<View>(R.id.iv_add).apply {
            setOnClickListener(object : View.OnClickListener {
                var lastClickTime = 0L

                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000L) {
                        lastClickTime = currentTimeMillis
                        if (currentTab == ClassMainTab.STUDENT_LIST) {
                            AddStudentDialogFragment().showNow(
                                childFragmentManager,
                                AddStudentDialogFragment::class.java.simpleName
                            )
                        } else {
                            AddClassDialogFragment().showNow(
                                childFragmentManager,
                                AddClassDialogFragment::class.java.simpleName
                            )
                        }
                    }
                }
            })
        }
        view.findViewById<AppCompatTextView>(R.id.tv_class).apply {
            this.setOnClickListener {
                showClassDropdown()
            }
        }
        view.findViewById<AppCompatImageView>(R.id.iv_dropdown).apply {
            this.setOnClickListener {
                showClassDropdown()
            }
        }
        view.findViewById<View>(R.id.iv_delete).apply {
            setOnClickListener(object : View.OnClickListener {
                var lastClickTime = 0L

                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000L) {
                        lastClickTime = currentTimeMillis
                        // The ids come from the checked flags in allStudents, not from
                        // selectedStudentsIds; a null list gives an empty one and shows the
                        // warning toast.
                        val ids = viewModel.allStudents.value?.filter { it.checked }?.map { it.id } ?: emptyList()
                        if (ids.isEmpty()) {
                            requireContext().showToast(R.string.classmanagement_warning_student_empty)
                        } else {
                            // The ids are taken when the button is tapped and are deleted only if
                            // the user confirms.
                            ConfirmDialog(
                                requireContext(),
                                content = R.string.classmanagement_warning_delete_student,
                                onConfirm = {
                                    viewModel.deleteStudents(ids)
                                },
                                cancelable = true
                            ).show()
                        }
                    }
                }
            })
        }
    }

    /**
     * Switching class is refused while a live class service reports a started class; if no service
     * exists, the dropdown opens.
     */
    fun showClassDropdown() {
        if (BackgroundServiceManager.liveClassService?.isClassStarted == true) {
            requireContext().showToast(R.string.classmanagement_warning_forbid_change_class)
        } else {
            val tvClassName = requireView().findViewById<View>(R.id.tv_class)
            val ivDropdown = requireView().findViewById<View>(R.id.iv_dropdown)
            // The labels follow the order of viewModel.classes, so the popup's index picks the
            // matching class for changeClassId.
            val items = viewModel.classes.map { it.grade + it.name }
            // The arrow turns 180 degrees as the popup opens, and the popup's last callback turns
            // it back to 0.
            ivDropdown.animate().rotation(180f).start()
            DropdownListPopup(
                requireContext(),
                items,
                { viewModel.changeClassId(viewModel.classes[it]) },
                { ivDropdown.animate().rotation(0f).start() }
            ).showAsDropDown(tvClassName, 0, defaultYPixelOffset, Gravity.START or Gravity.BOTTOM)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
