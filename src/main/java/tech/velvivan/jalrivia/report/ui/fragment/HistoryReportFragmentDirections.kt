/*
 * Holds only a companion of factory functions that wrap their arguments in the matching app.di
 * action classes and return them as NavDirections. The private constructor means the class is
 * never instantiated. Every factory passes null as the final argument.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import androidx.navigation.NavDirections
import app.di.StartChartReportFragmentArgs
import app.di.StartEvaluationReportFragmentArgs
import app.di.StartFocusEvaluationEntryFragmentArgs
import app.di.StartHomeworkChartReportFragmentArgs
import app.di.StartPromoteReportFragmentArgs
import app.di.StartTrainingReportFragmentArgs

/**
 * Navigation actions out of HistoryReportFragment. Each one builds the matching action class in
 * app.di: the record id goes to the destination's record key and classSeq to extra_student_id.
 */
class HistoryReportFragmentDirections private constructor() {
    companion object {
        /**
         * Like startChartReportFragment, it also passes a training type and a history flag, but it
         * builds the homework chart action.
         */
        fun startChartHomeworkReportFragment(
            uniqueRecordId: String,
            classSeq: Long,
            trainingType: Int,
            isHistory: Boolean
        ): NavDirections =
            StartHomeworkChartReportFragmentArgs(uniqueRecordId, classSeq, trainingType, isHistory, null)

        fun startPromoteReportFragment(uniqueRecordId: String, classSeq: Long): NavDirections =
            StartPromoteReportFragmentArgs(uniqueRecordId, classSeq, null)

        fun startEvaluationReportFragment(uniqueRecordId: String, classSeq: Long): NavDirections =
            StartEvaluationReportFragmentArgs(uniqueRecordId, classSeq, null)

        /**
         * The only action that carries no classSeq.
         */
        fun startFocusEvaluationEntryFragment(uniqueRecordId: String): NavDirections =
            StartFocusEvaluationEntryFragmentArgs(uniqueRecordId, null)

        fun startTrainingReportFragment(uniqueRecordId: String, classSeq: Long): NavDirections =
            StartTrainingReportFragmentArgs(uniqueRecordId, classSeq, null)

        /**
         * Same arguments as the homework variant, in the same order, for the general chart report.
         */
        fun startChartReportFragment(
            uniqueRecordId: String,
            classSeq: Long,
            trainingType: Int,
            isHistory: Boolean
        ): NavDirections =
            StartChartReportFragmentArgs(uniqueRecordId, classSeq, trainingType, isHistory, null)
    }
}
