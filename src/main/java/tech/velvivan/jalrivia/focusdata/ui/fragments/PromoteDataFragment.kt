/*
 * Shows promote data for the selected course group. applySelection sets the category label and
 * starts a view-model load of either homework days or class promote records. showRecordChart and
 * showHomeworkDayChart route to a chart fragment placed in a child container, and clearSelection
 * hides that container again. View references live in delegated holders that are filled in
 * onViewCreated, so every method that touches them needs the view to exist. LiveData from the view
 * model and the class service all feed one observer type, and each registration is handed this
 * fragment and an index.
 */
package tech.velvivan.jalrivia.focusdata.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.courseware.ui.PromotePopup
import app.dimens.Dimens
import app.model2.BriefClassPromoteModel
import app.model2.BriefHomeworkModel
import app.focusdata.viewmodel.PromoteDataViewModel
import app.focusdata.viewmodel.getClassPromoteData
import app.focusdata.viewmodel.getHomeworkList
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.alibaba.android.arouter.launcher.ARouter
import app.service.ServiceLocator
import focus.model.GroupCourseModel
import focusdata.ArrowResetAction
import focusdata.IntegerCallbackForwarder
import focusdata.PromoteDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.base.common.AutoClearedValue
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R

class PromoteDataFragment : BaseFragment() {

    /**
     * Holders backing the delegated view properties below; each one is assigned once per view in
     * onViewCreated.
     */
    private val layoutNoDataHolder = AutoClearedValue<View>()
    private val tvSelectedItemHolder = AutoClearedValue<TextView>()
    private val tvSelectedCategoryHolder = AutoClearedValue<TextView>()
    val ivDropdownItemHolder = AutoClearedValue<ImageView>()
    val ivDropdownCategoryHolder = AutoClearedValue<ImageView>()

    private var layoutNoData by layoutNoDataHolder
    var tvSelectedItem by tvSelectedItemHolder
    var tvSelectedCategory by tvSelectedCategoryHolder
    var ivDropdownItem by ivDropdownItemHolder
    var ivDropdownCategory by ivDropdownCategoryHolder

    private val viewModel: PromoteDataViewModel by viewModel()

    /**
     * Rotates the arrow to 180 degrees, then opens a popup that lists categoryNames below
     * anchorView, with an x offset of 0 and a y offset of Dimens.TEN_DP_PX. The callback is
     * wrapped in IntegerCallbackForwarder, and the arrow is handed to ArrowResetAction.
     */
    fun showCategoryDropdown(anchorView: View, arrowImage: View, categoryNames: List<String>, callback: (Int) -> Unit) {
        arrowImage.animate().rotation(180f).start()
        PromotePopup(requireContext(), categoryNames, IntegerCallbackForwarder(callback), ArrowResetAction(arrowImage)).showAsDropDown(anchorView, 0, Dimens.TEN_DP_PX, Gravity.BOTTOM or Gravity.START)
    }

    /**
     * Empties the selected-item label and hides the chart container. The child chart fragment is
     * not removed, only hidden.
     */
    fun clearSelection() {
        tvSelectedItem.text = null
        requireView().findViewById<View>(R.id.fl_container_promote_data).visibility = View.GONE
    }

    /**
     * The label is set at once while the load runs on viewModelScope, so the load is not cut off
     * if this view is destroyed. Homework groups ignore category, and other groups pass it to
     * getClassPromoteData.
     */
    fun applySelection(groupCourseModel: GroupCourseModel) {
        tvSelectedCategory.text = groupCourseModel.label
        if (groupCourseModel.isHomework) {
            viewModel.viewModelScope.launch { viewModel.getHomeworkList() }
        } else {
            viewModel.viewModelScope.launch { viewModel.getClassPromoteData(groupCourseModel.category) }
        }
    }

    /**
     * Shows the container first so the new chart is visible. The route must resolve to a Fragment,
     * because the result of navigation() is cast directly.
     */
    fun showRecordChart(briefClassPromoteModel: BriefClassPromoteModel) {
        requireView().findViewById<View>(R.id.fl_container_promote_data).visibility = View.VISIBLE
        tvSelectedItem.text = briefClassPromoteModel.promoteName
        val fragment = (ARouter.getInstance().build("/report/chart_report")
            .withString("extra_chart_record_id", briefClassPromoteModel.promoteId.toString())
            .withBoolean("extra_progress_enable", true)
            .withBoolean("extra_title_enable", true)
            .withLong("extra_student_id", -1L)
            .withBoolean("extra_class_data_only", true)
            .withInt("extra_training_type", TrainingType.PROMOTE.type)
            .withBoolean("extra_continue_button_enable", false)
            .navigation()) as Fragment

        // replace drops whichever chart was already in the container, so only the latest selection
        // is shown. commit schedules the change rather than running it at once.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container_promote_data, fragment, null)
            .commit()
    }

    /**
     * Works like showRecordChart, except the chart is keyed by the homework day string instead of
     * a record id.
     */
    fun showHomeworkDayChart(briefHomeworkModel: BriefHomeworkModel) {
        requireView().findViewById<View>(R.id.fl_container_promote_data).visibility = View.VISIBLE
        tvSelectedItem.text = briefHomeworkModel.day
        val fragment = (ARouter.getInstance().build("/report/chart_report")
            .withString("extra_homework_day", briefHomeworkModel.day)
            .withBoolean("extra_progress_enable", true)
            .withBoolean("extra_title_enable", true)
            .withLong("extra_student_id", -1L)
            .withBoolean("extra_class_data_only", true)
            .withInt("extra_training_type", TrainingType.PROMOTE.type)
            .withBoolean("extra_continue_button_enable", false)
            .navigation()) as Fragment

        childFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container_promote_data, fragment, null)
            .commit()
    }

    /**
     * requireView returns the same view passed in here, so every lookup resolves against the
     * freshly inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutNoData = requireView().findViewById(R.id.layout_no_data)
        tvSelectedItem = requireView().findViewById(R.id.tv_selected_promote_data)
        tvSelectedCategory = requireView().findViewById(R.id.tv_selected_promote_category)
        ivDropdownItem = requireView().findViewById(R.id.iv_dropdown_promote_data)
        ivDropdownCategory = requireView().findViewById(R.id.iv_dropdown_promote_category)

        // The index selects which update the shared observer handles
        viewModel.groupCourseList.observe(viewLifecycleOwner, PromoteDataObserver(this, 0))
        viewModel.courseList.observe(viewLifecycleOwner, PromoteDataObserver(this, 1))
        viewModel.homeworkList.observe(viewLifecycleOwner, PromoteDataObserver(this, 2))
        // Class changes come from a shared service. They are still bound to viewLifecycleOwner, so
        // this observer detaches when the view is destroyed.
        ServiceLocator.classService.getClassLiveData().observe(viewLifecycleOwner, PromoteDataObserver(this, 3))
    }

    override fun getLayoutResId() = R.layout.focusdata_fragment_promote_data
}
