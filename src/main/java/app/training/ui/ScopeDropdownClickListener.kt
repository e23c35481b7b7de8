/*
 * Handles taps on the scope label of the training statistics screen. It opens a popup listing
 * every StatisticScope label and turns the dropdown arrow while the popup is showing. Picking a
 * different scope writes it into the Ref shared with TrainingStatisticFragment, updates the label
 * and asks the fragment's view model to fetch statistics for that scope and the section's
 * entityId.
 */
package app.training.ui

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.courseware.ui.PromotePopup
import app.dimens.Dimens
import app.report.model.SectionReportModel
import kotlin.jvm.internal.Ref
import report.viewmodel.StatisticScope
import tech.velvivan.jalrivia.teacher.R

class ScopeDropdownClickListener(
    initialClickTime: Long,
    private val fragment: TrainingStatisticFragment,
    private val scopeState: Ref.ObjectRef<StatisticScope>,
    private val reportListener: SectionReportModel
) :
    View.OnClickListener {
    /**
     * Starts at zero, so the first tap always passes the one-second check.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Taps within one second of the last handled one are ignored
        if (now - lastClickTime > 1000L) {
            lastClickTime = now
            // Both views are looked up on each tap, and the !! throws if the fragment has no view
            // at that moment.
            val anchor = fragment.getView()?.findViewById<View>(R.id.tv_selected_scope)!!
            val anchorIcon = fragment.getView()?.findViewById<View>(R.id.iv_dropdown_scope)!!
            val popup = PromotePopup(
                fragment.requireContext(),
                StatisticScope.values().map { it.label }.toList(),
                {
                    // The popup reports the picked row index, which maps to
                    // StatisticScope.values(). Re-picking the current scope changes nothing and
                    // triggers no fetch.
                    if (scopeState.element != StatisticScope.values()[it]) {
                        scopeState.element = StatisticScope.values()[it]
                        fragment.getView()?.findViewById<AppCompatTextView>(R.id.tv_selected_scope)!!
                            .setText(scopeState.element.label)
                        fragment.viewModel
                            .fetchTrainingStatistic(reportListener.entityId, scopeState.element)
                    }
                },
                {
                    // The second callback turns the arrow back to 0 degrees, undoing the
                    // 180-degree turn made just before the popup is shown.
                    anchorIcon.animate()
                        .rotation(0 * 1.0f)
                        .start()
                },
            )
            anchorIcon.animate()
                .rotation(180 * 1.0f)
                .start()
            // Places the popup ten dp below the label, aligned to its start edge.
            popup.showAsDropDown(anchor, 0, Dimens.TEN_DP_PX, Gravity.BOTTOM or Gravity.START)
        }
    }

}
