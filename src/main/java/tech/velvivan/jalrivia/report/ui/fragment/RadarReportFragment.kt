/*
 * Renders a radar report entirely from a RadarRecordModel passed as a navigation argument, with no
 * view model or loading. From the record it picks a title by record type, plots each dimension's
 * score on the radar chart, and adds a description-check listener. It shows the first dimension's
 * comment and adds one label with a progress bar per dimension to a flex box.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import radar.RadarDataSet
import radar.RadarPoint
import app.report.model.RadarRecordModel
import app.report.ui.RadarReportFragmentArgs
import app.report.ui.RadarDimensionDescriptionAction
import com.google.android.flexbox.FlexboxLayout
import tech.velvivan.base.ui.widget.BaseAssessmentProgressBar
import tech.velvivan.jalrivia.report.ui.widget.CourseRadarChart
import tech.velvivan.jalrivia.teacher.R

class RadarReportFragment : BaseFragment() {

    private val navArgs by navArgs<RadarReportFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null argument leaves the layout unfilled, and any other type is rejected by the check
        // below.
        navArgs.extraRadarRecord?.apply {
            if (this !is RadarRecordModel) {
                return@apply
            }

            // Type 1 and type 2 each set their own title; any other value keeps the title defined
            // in the layout.
            if (radarRecordType == 1) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_title_radar_report)
                    .setText(getString(R.string.report_dimension_evaluation_report))
            } else if (radarRecordType == 2) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_title_radar_report)
                    .setText(getString(R.string.report_learning_evaluation_report))
            }

            // The chart is only filled when dimension records are present
            dimensionRecordList?.let { records ->
                val dataSet = mutableListOf<RadarPoint>()
                records.forEach {
                    // Missing values are plotted as an empty name and a zero score, so a record
                    // with score 85 becomes the point 85.0 and one with no score becomes 0.0.
                    dataSet.add(RadarPoint(it.dimensionName ?: "", it.dimensionScore?.toDouble() ?: 0.0))
                }
                // The data set is labelled with the record's sumScore as text.
                requireView().findViewById<CourseRadarChart>(R.id.radar_dimension)
                    .setDataSet(RadarDataSet(dataSet, sumScore.toString()))

                // The listener receives this fragment and the whole record, and is set only when a
                // dimension list exists.
                requireView().findViewById<CourseRadarChart>(R.id.radar_dimension)
                    .setOnDimensionCheckListener(RadarDimensionDescriptionAction(this@RadarReportFragment, this))
            }

            // The text is null when the list is null or empty; otherwise it is the first
            // dimension's comment.
            requireView().findViewById<AppCompatTextView>(R.id.tv_dimension_description).text =
                dimensionRecordList?.firstOrNull()?.dimensionComment

            // Each row is inflated with the flex box as parent so it gets that container's layout
            // parameters. It is not attached at inflation, and addView adds it below in list
            // order.
            dimensionRecordList?.forEach {
                val child = LayoutInflater.from(requireContext()).inflate(
                    R.layout.report_item_average_label,
                    requireView().findViewById(R.id.flex_box_label_radar),
                    false
                )
                child.findViewById<AppCompatTextView>(R.id.tv_average_report)
                    .setText(it.dimensionName)
                child.findViewById<BaseAssessmentProgressBar>(R.id.progress_average_report)
                    .apply {
                        // A missing score shows as an empty bar (0).
                        progress = it.dimensionScore ?: 0
                    }

                requireView().findViewById<FlexboxLayout>(R.id.flex_box_label_radar).addView(child)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.report_fragment_radar_report
}
