/*
 * Takes a section index and marks it as the checked section on the focus_cubic_chart of the given
 * fragment. The !! throws if the fragment has no view or the chart is missing.
 */
package report.promote

import tech.velvivan.jalrivia.report.ui.widget.FocusCubicChart
import tech.velvivan.jalrivia.teacher.R

internal class SectionCheckedListener(private val fragment: PromoteContentFragment) :
    Function1<Int, Unit> {
    override fun invoke(sectionSelected: Int) {
        fragment.view
            ?.findViewById<FocusCubicChart>(R.id.focus_cubic_chart)!!
            .checkedSection = sectionSelected
    }
}
