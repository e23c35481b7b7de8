/*
 * Shows the comment of the tapped radar dimension in the fragment's description text.
 */
package app.report.ui

import androidx.appcompat.widget.AppCompatTextView
import app.report.model.RadarRecordModel
import tech.velvivan.jalrivia.report.ui.fragment.RadarReportFragment
import tech.velvivan.jalrivia.teacher.R

class RadarDimensionDescriptionAction(
    private val fragment: RadarReportFragment,
    private val dimensions: RadarRecordModel
) : (Int) -> Unit {

    /**
     * selectedIndex must fall within dimensionRecordList and the fragment view must contain
     * tv_dimension_description, otherwise the call throws.
     */
    override fun invoke(selectedIndex: Int) {
        (fragment.view?.findViewById<AppCompatTextView>(R.id.tv_dimension_description) as AppCompatTextView).text =
            dimensions.dimensionRecordList[selectedIndex].dimensionComment
    }
}
