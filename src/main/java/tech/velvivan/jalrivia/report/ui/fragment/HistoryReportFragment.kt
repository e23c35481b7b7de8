/*
 * Shows the list of past report records for one training type, either for a whole class or for a
 * single student, and opens the matching detail report when a record is chosen. onViewCreated
 * reads the navigation arguments, resolves trainingType, attaches two observers to the view
 * model's item list and load state, and then calls requestHistoryData. requestHistoryData hands
 * the view model a type-specific loader. navigateToHistoryChild uses the same trainingType, plus
 * the promote or evaluation subtype, to pick a destination. It depends on navController and
 * trainingType, which are only set once onViewCreated gets past its negative-type check.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.log.Logs
import app.report.adapter.HistoryAdapter
import app.report.ui.HistoryReportFragmentArgs
import app.report.ui.HistoryReportObserver
import app.ui.findNavControllerInFragment
import app.ui.setAvatar
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.viewmodel.EvaluationHistoryLoader
import report.viewmodel.PromoteHistoryLoader
import report.viewmodel.ReportMainViewModel
import report.viewmodel.TaskHistoryLoader
import report.viewmodel.TrainingHistoryLoader
import tech.velvivan.componentbase.data.model.EvaluationType
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R

class HistoryReportFragment : BaseFragment() {

    private val navArgs by navArgs<HistoryReportFragmentArgs>()

    val viewModel: ReportMainViewModel by viewModel()

    /**
     * Stays PROMOTE when onViewCreated returns early on a negative type, because the lookup that
     * replaces it is never reached.
     */
    private var trainingType: TrainingType = TrainingType.PROMOTE
    /**
     * Only assigned in onViewCreated after the type check, so navigating before that point, or
     * after an early return, reads an uninitialized lateinit property and throws.
     */
    lateinit var navController: NavController
    lateinit var historyAdapter: HistoryAdapter

    @JvmField var hasLoaded: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.report("HistoryReportFragment, onViewCreated")
        // A negative type leaves the screen empty: no observers are attached, no query is made and
        // the student header is not filled.
        if (navArgs.extraTrainingTypeInt < 0) {
            return
        }
        navController = findNavControllerInFragment(R.id.report_nav_host_fragment)
        // Throws when no TrainingType matches the passed type
        trainingType = TrainingType.values().first { it.type == navArgs.extraTrainingTypeInt }
        // Both streams use the same observer class, built with this fragment and a different
        // integer: 0 for the item list and 1 for the load state.
        viewModel.items.observe(viewLifecycleOwner, HistoryReportObserver(this, 0))
        viewModel.loadState.observe(viewLifecycleOwner, HistoryReportObserver(this, 1))
        // The query starts after the observers are attached, so results and state changes reach
        // this fragment while its view is alive.
        requestHistoryData()

        // The student header is only filled when a single student's history is shown
        if (navArgs.extraStudentId != -1L) {
            val studentName = navArgs.extraStudentName
            val avatar = navArgs.extraStudentAvatar

            requireView().findViewById<AppCompatTextView>(R.id.tv_user_name).apply {
                text = studentName
            }

            requireView().findViewById<ImageView>(R.id.iv_user_avatar).apply {
                setAvatar(this, avatar, null)
            }

            // The coin view is hidden when the count is zero or negative, for example 0, and shown
            // for any positive count, for example 3.
            requireView().findViewById<View>(R.id.tv_user_attention_coin).apply {
                isVisible = (navArgs.extraFocusCoin > 0)
            }

            // The text is set even when the view is hidden, so it always holds the latest count.
            requireView().findViewById<AppCompatTextView>(R.id.tv_user_attention_coin).apply {
                text = navArgs.extraFocusCoin.toString()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.report("HistoryReportFragment, onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        Logs.report("HistoryReportFragment, onPause")
    }

    override fun onResume() {
        super.onResume()
        Logs.report("HistoryReportFragment, onResume")
    }

    /**
     * Each branch builds a loader with extraStudentId as the user and passes the loader's invoke
     * function to queryHistory. The id is -1 when no single student is shown. PROMOTE and
     * EVALUATION also pass their subtype from the arguments. The when is exhaustive, so a new
     * TrainingType value needs its own branch here.
     */
    fun requestHistoryData() {
        when (trainingType) {
            TrainingType.PROMOTE -> {
                viewModel.queryHistory(
                    PromoteHistoryLoader(
                        promoteType = navArgs.extraPromoteTypeInt,
                        viewModel = viewModel,
                        userId = navArgs.extraStudentId
                    )::invoke
                )
            }
            TrainingType.TRAINING -> {
                viewModel.queryHistory(
                    TrainingHistoryLoader(
                        viewModel = viewModel,
                        userId = navArgs.extraStudentId
                    )::invoke
                )
            }
            TrainingType.TASK -> {
                viewModel.queryHistory(
                    TaskHistoryLoader(
                        viewModel = viewModel,
                        userId = navArgs.extraStudentId
                    )::invoke
                )
            }
            TrainingType.EVALUATION -> {
                viewModel.queryHistory(
                    EvaluationHistoryLoader(
                        type = navArgs.extraEvaluationTypeInt,
                        viewModel = viewModel,
                        userId = navArgs.extraStudentId
                    )::invoke
                )
            }
        }
    }

    /**
     * Builds one directive per training type and always passes the record id. For example, PROMOTE
     * with the HOMEWORK subtype goes to the homework chart report with isHistory true, and any
     * other promote subtype goes to the promote report. EVALUATION with the COURSE subtype goes to
     * the evaluation report, and other evaluation subtypes go to the focus evaluation entry, which
     * receives only the record id. All destinations except the focus entry also get extraStudentId
     * as classSeq.
     */
    fun navigateToHistoryChild(uniqueRecordId: String) {
        Logs.report("onHistoryChildClick, uniqueRecordId = $uniqueRecordId")
        navController.navigate(
            when (trainingType) {
                TrainingType.PROMOTE -> {
                    if (navArgs.extraPromoteTypeInt == PromoteType.HOMEWORK.type) {
                        HistoryReportFragmentDirections.startChartHomeworkReportFragment(
                            uniqueRecordId = uniqueRecordId,
                            classSeq = navArgs.extraStudentId,
                            trainingType = TrainingType.PROMOTE.type,
                            isHistory = true,
                        )
                    } else {
                        HistoryReportFragmentDirections.startPromoteReportFragment(
                            uniqueRecordId = uniqueRecordId,
                            classSeq = navArgs.extraStudentId
                        )
                    }
                }
                TrainingType.EVALUATION -> {
                    if (navArgs.extraEvaluationTypeInt == EvaluationType.COURSE.type) {
                        HistoryReportFragmentDirections.startEvaluationReportFragment(
                            uniqueRecordId = uniqueRecordId,
                            classSeq = navArgs.extraStudentId,
                        )
                    } else {
                        HistoryReportFragmentDirections.startFocusEvaluationEntryFragment(
                            uniqueRecordId = uniqueRecordId,
                        )
                    }
                }
                TrainingType.TRAINING -> {
                    HistoryReportFragmentDirections.startTrainingReportFragment(
                        uniqueRecordId = uniqueRecordId,
                        classSeq = navArgs.extraStudentId,
                    )
                }
                // TASK uses the general chart report and marks it as history with the task type,
                // mirroring the homework branch.
                TrainingType.TASK -> {
                    HistoryReportFragmentDirections.startChartReportFragment(
                        uniqueRecordId = uniqueRecordId,
                        classSeq = navArgs.extraStudentId,
                        trainingType = TrainingType.TASK.type,
                        isHistory = true,
                    )
                }
            }
        )
    }

    /**
     * BaseFragment inflates this layout, so the ids looked up above must exist in it.
     */
    override fun getLayoutResId(): Int = R.layout.report_fragment_history
}
