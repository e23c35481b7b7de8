/*
 * Counts a LiveStudentData list into an AttentionDistribution, putting each student in one bucket:
 * null focus as failure, 65 and above as high, 35 up to 65 as medium, anything lower as low. For
 * example, 35 counts as medium and 34 as low.
 */
package app.liveclass.viewmodel

import androidx.arch.core.util.Function
import classroom.report.AttentionDistribution
import tech.velvivan.componentbase.data.model.LiveStudentData

class FocusDistributionMapper<I, O>(private val viewModel: DistributionViewModel) : Function<I, O> {
    override fun apply(input: I): O {
        val summary = AttentionDistribution()
        (input as List<LiveStudentData>).forEach { studentData ->
            val focus = studentData.focusValue

            if (focus == null) {
                summary.failureNumber++
            } else if (focus >= 65) {
                summary.highNumber++
            } else if (focus >= 35) {
                summary.mediumNumber++
            } else {
                summary.lowNumber++
            }
        }
        return summary as O
    }
}
