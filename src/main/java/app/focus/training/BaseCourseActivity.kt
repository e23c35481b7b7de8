/*
 * Base screen for a timed course. It owns a TrainingTaskTracker whose events drive a
 * TrainingTimer, the subclass hooks and, at the end, the upload of a course record through
 * BaseCourseViewModel. startTrainingTask moves the tracker from IDLE to STARTED and emits
 * ON_START, which starts the clock and begins following the live class. Activity pause and resume,
 * the live status and the exit dialog pause and resume the task. The clock reaching zero or
 * finishTrainingTask moves it to DONE and emits ON_END, which builds an AttentionInfo and uploads
 * it; the upload result or error then picks a dialog or closes the page by training type.
 */
package app.focus.training

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import jalrivia.viewmodel.uploadCourseRecord
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.app.Activity
import android.os.Bundle
import app.base.BaseActivity
import dialog.BaseAlertDialog
import flow.observeEvents
import app.log.Logs
import app.dialog2.ResultDialog
import app.dialog2.TrainingPromptDialog
import service.ServiceLocator
import tech.velvivan.componentbase.data.model.AttentionInfo
import tech.velvivan.componentbase.data.model.EegInfo
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R
import jalrivia.viewmodel.BaseCourseViewModel
import java.util.UUID
import com.alibaba.android.arouter.launcher.ARouter

abstract class BaseCourseActivity : BaseActivity(), TrainingTask {
    /**
     * The view model is fetched on first read, which happens in onCreate, and both viewModel and
     * courseViewModel return this same instance.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<BaseCourseViewModel>()
    }

    private val viewModel get() = viewModelLazy.value
    protected val courseViewModel get() = viewModelLazy.value

    /**
     * Shared task state: its state field and its pausedAt/startedAt stamps are written by the
     * start and finish methods below, and its events LiveData is what the onCreate observer reacts
     * to.
     */
    val trainingTask = TrainingTaskTracker()

    /**
     * Assigned in onCreate and released in onDestroy, so it must not be read before onCreate.
     */
    lateinit var trainingTimer: TrainingTimerControl

    protected open val isInteractive: Boolean = true

    protected open val progressCallback: (Double) -> Unit = {}

    /**
     * Receives every remaining-seconds tick of the timer, but only for a course with a non-zero
     * duration; the default ignores it.
     */
    protected open val rewardCallback: (Int) -> Unit = {}

    /**
     * Closes the page by training type: TRAINING and TASK just finish, PROMOTE first reports
     * RESULT_OK to the caller, and EVALUATION reaches the empty branch and stays open.
     */
    val finishAction = fun() {
        Logs.debug("BaseCourseActivity, onTrainingPageFinish")
        when (viewModel.trainingType) {
            TrainingType.TRAINING, TrainingType.TASK -> finishAfterTransition()
            TrainingType.PROMOTE -> {
                setResult(Activity.RESULT_OK)
                finishAfterTransition()
            }
            else -> {
            }
        }
    }

    override val events get() = trainingTask.events

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logs.debug("BaseCourseActivity, onCreate")

        // 训练计时器初始化
        val hasDuration = viewModel.repository.courseParams.duration != 0
        // A duration of 0 means no time limit: the timer is still built, but the observer below
        // ignores its ticks, so neither the reward callback nor the auto-finish fires.
        trainingTimer = TrainingTimer(viewModel.repository.courseParams.duration, hasDuration)

        trainingTimer.remainingSeconds.observe(this) {
            if (hasDuration) {
                rewardCallback(it)
                if (it <= 0) {
                    // Ends the task once (ON_END), which stops the clock.
                    finishTrainingTask()
                }
            }
        }

        // 训练事件处理
        trainingTask.events.observe(this) {
            // The game clock runs while the task runs.
            when (it) {
                // Timer control runs before the second when, so the clock is already running or
                // stopped when the subclass hook runs.
                TrainingTask.TaskEvent.ON_START -> trainingTimer.start()
                TrainingTask.TaskEvent.ON_PAUSE, TrainingTask.TaskEvent.ON_END -> trainingTimer.pause()
                TrainingTask.TaskEvent.ON_RESUME -> trainingTimer.resume()
                else -> {}
            }
            // Every TaskEvent value is matched here, so each event reaches exactly one of the four
            // overridable hooks.
            when (it!!) {
                TrainingTask.TaskEvent.ON_START -> onTrainingStarted()
                TrainingTask.TaskEvent.ON_RESUME -> onTrainingResumed()
                TrainingTask.TaskEvent.ON_PAUSE -> onTrainingPaused()
                TrainingTask.TaskEvent.ON_END -> onTrainingEnded()
            }
        }

        // 课程加载状态处理
        viewModel.loadingState.observe(this) {
            when (it!!) {
                // Any state other than LOADING hides the loading dialog.
                LoadingState.LOADING -> loadingDialog.show()
                else -> loadingDialog.dismiss()
            }
        }

        // 课程结果上传成功
        viewModel.uploadFinished.observeEvents(this) { reward ->
            if (!isInteractive) return@observeEvents
            // With the default shouldShowResultDialog of false, a reward of 0 closes the page at
            // once while a reward of 5 still shows the prompt; the report option is offered for
            // training and task/homework courses.
            if (shouldShowResultDialog() || reward > 0) {
                showTrainingResultDialog(reward, viewModel.isTrainingType || viewModel.isTaskOrHomework)
            } else {
                finishAction()
            }
        }

        // 上传课程错误处理
        viewModel.errorMessage.observeEvents(this) { (message, recoverable) ->
            if (!isInteractive) return@observeEvents
            // A recoverable error offers a retry that calls saveTrainingResult again, launching a
            // new upload.
            if (recoverable) {
                BaseAlertDialog(
                    this,
                    message = message,
                    positiveTextRes = R.string.base_retry,
                    onPositive = {
                        saveTrainingResult()
                    },
                    closable = true
                ).apply {
                    setCancelable(false)
                }.show()
            } else {
                // An unrecoverable error gets a dialog with closable false and cancelling turned
                // off.
                BaseAlertDialog(
                    this,
                    message = message,
                    closable = false
                ).apply {
                    setCancelable(false)
                }.show()
            }
        }
    }

    override fun onDestroy() {
        Logs.debug("BaseCourseActivity, onDestroy")
        trainingTimer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Activity pause and resume hand off to the tracker's autoPause/autoResume, the same calls
        // that pauseTrainingTask and resumeTrainingTask make after setting autoPaused.
        trainingTask.autoPause()
    }

    override fun onResume() {
        super.onResume()
        trainingTask.autoResume()
    }

    override fun onBackPressed() {
        // Only the STARTED state asks for confirmation; IDLE, PAUSED and DONE leave at once.
        if (isTrainingStarted()) {
            showExitConfirmDialog { super.onBackPressed() }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 练习开始
     */
    protected open fun onTrainingStarted() {
        Logs.debug("BaseCourseActivity, onTrainingStarted")
        // Registered on each ON_START; a live status of true pauses the task, and anything else,
        // including null, resumes it.
        ServiceLocator.liveClassService.getLiveStatus()?.observe(this) {
            if (it == true) {
                pauseTrainingTask()
            } else {
                resumeTrainingTask()
            }
        }
        // The class's attention (the pupils' headbands' mean focus, while a live class runs) drives the course: each
        // value is one sample, kept for the record and handed to the screen (PlaybackObserver's attention kind).
        ServiceLocator.liveClassService.headbandData()?.observe(this, PlaybackObserver(this, 2))
    }

    /**
     * 练习恢复
     */
    protected open fun onTrainingResumed() {
        Logs.debug("BaseCourseActivity, onTrainingResumed")
    }

    /**
     * 练习暂停
     */
    protected open fun onTrainingPaused() {
        Logs.debug("BaseCourseActivity, onTrainingPaused")
    }

    /**
     * 练习结束
     */
    protected open fun onTrainingEnded() {
        Logs.debug("BaseCourseActivity, onTrainingEnded")

        // startTrainingTask stamps pausedAt and finishTrainingTask stamps startedAt, so startTime
        // is when the task started and endTime when it ended.
        val attentionLevel = getAttentionLevel()
        val startTime = trainingTask.pausedAt
        val endTime = trainingTask.startedAt
        // Each ended session gets a fresh random id for its AttentionInfo.
        val infoId = UUID.randomUUID().toString()
        val eegInfo = EegInfo(
            viewModel.focusScores,
            viewModel.meditationScores,
            viewModel.attentionValues,
            viewModel.timestamps,
            startTime,
            endTime
        )

        viewModel.attentionInfo = AttentionInfo(infoId, startTime, endTime, attentionLevel, eegInfo)

        saveTrainingResult()
    }

    /**
     * 保存训练结果
     */
    protected open fun saveTrainingResult() {
        // Launched in the view model's scope, so the upload follows the view model's lifetime
        // rather than this activity's.
        viewModel.viewModelScope.launch { viewModel.uploadCourseRecord() }
    }

    /**
     * 显示训练完成提示对话框
     */
    protected open fun showTrainingResultDialog(reward: Int, showReport: Boolean) {
        Logs.debug("BaseCourseActivity, showTrainingResultDialog ${Thread.currentThread().name}")
        // Runs when the user asks for the report: TRAINING courses open the training report for
        // the last record id, task/homework courses open the homework screen, and both then close
        // the page; any other course does nothing here.
        val action = fun() {
            if (viewModel.isTrainingType) {
                ARouter.getInstance().build("/report/training")
                    .withString("extra_chart_record_id", viewModel.repository.lastTrainingRecordId?.toString()).navigation()
                finishAction()
            } else if (viewModel.isTaskOrHomework) {
                navigateToHomework(this)
                finishAction()
            }
        }
        // ResultDialog also shows the attention level; otherwise a TrainingPromptDialog gets the
        // same reward, description and callbacks.
        if (shouldShowResultDialog()) {
            ResultDialog(
                this,
                getAttentionLevel(),
                reward,
                viewModel.buildDescription(isReportEnabled()),
                showReport,
                action,
                finishAction
            ).show()
        } else {
            TrainingPromptDialog(
                this,
                reward,
                viewModel.buildDescription(isReportEnabled()),
                showReport,
                action,
                finishAction,
                1
            ).show()
        }
    }

    /**
     * 是否显示结果对话框
     */
    protected open fun shouldShowResultDialog(): Boolean {
        // Defaults to false, so the base uses TrainingPromptDialog and shows a dialog after upload
        // only when the reward is positive.
        return false
    }

    protected open fun isReportEnabled(): Boolean {
        return false
    }

    /**
     * 获取注意力报告级别
     */
    protected open fun getAttentionLevel(): Int {
        // Used as the level in the AttentionInfo and the ResultDialog; the base gives 0.
        return 0
    }

    /**
     * 显示练习中断确认对话框
     */
    protected fun showExitConfirmDialog(onClose: () -> Unit) {
        // The when lists all four training types with no else, so a new type needs a message here.
        val resId = when (viewModel.trainingType) {
            TrainingType.PROMOTE -> R.string.course_promote_exit_warning_dialog_message
            TrainingType.EVALUATION -> R.string.course_evaluation_exit_warning_dialog_message
            TrainingType.TRAINING -> R.string.course_exit_warning_dialog_message
            TrainingType.TASK -> R.string.course_task_exit_warning_dialog_message
        }
        BaseAlertDialog(
            this,
            messageRes = resId,
            positiveTextRes = R.string.course_continue_evaluation,
            negativeTextRes = R.string.course_confirm_exit,
            onPositive = ::resumeTrainingTask,
            onNegative = onClose,
            closable = true).apply {
                // Showing the dialog pauses the task; the listener clears itself so it acts only
                // on the first show.
                setOnShowListener {
                    setOnShowListener(null)
                    pauseTrainingTask()
                }

                // Cancelling resumes the task like the continue button, while the exit button runs
                // onClose and leaves the task paused.
                setOnCancelListener {
                    setOnCancelListener(null)
                    resumeTrainingTask()
                }
            }.show()
    }

    protected fun showErrorDialog(onClose: () -> Unit) {
        // A blank course intro shows nothing, and onClose is then not called.
        if (viewModel.courseIntro.isBlank()) {
            return
        }
        BaseAlertDialog(
            this,
            message = viewModel.courseIntro,
            onPositive = onClose,
            onClose = onClose,
            closable = false
        ).apply {
            setCancelable(false)
        }.show()
    }

    /**
     * 开始训练
     */
    protected open fun startTrainingTask() {
        Logs.debug("TrainingTask, startTrainingTask")

        // pausedAt is written on every call, even when the state is not IDLE, so a repeated call
        // moves the recorded start time.
        trainingTask.pausedAt = System.currentTimeMillis()
        // Only an IDLE task starts, so ON_START, and with it the clock and the live-class
        // observers, comes from here once per tracker.
        if (trainingTask.state == TrainingTask.TaskState.IDLE) {
            trainingTask.state = TrainingTask.TaskState.STARTED
            trainingTask.events.setValue(TrainingTask.TaskEvent.ON_START)
        }
    }

    /**
     * 暂停练习
     */
    protected open fun pauseTrainingTask() {
        Logs.debug("TrainingTask, pauseTrainingTask")

        // autoPaused is set before delegating; resumeTrainingTask clears it the same way before
        // autoResume.
        trainingTask.autoPaused = true
        trainingTask.autoPause()
    }

    /**
     * 恢复练习
     */
    open fun resumeTrainingTask() {
        Logs.debug("TrainingTask, resumeTrainingTask")

        trainingTask.autoPaused = false
        trainingTask.autoResume()
    }

    /**
     * 结束练习
     */
    fun finishTrainingTask() {
        Logs.debug("TrainingTask, finishTrainingTask")

        // startedAt is written even when the state check below fails.
        trainingTask.startedAt = System.currentTimeMillis()
        // Only a STARTED or PAUSED task ends; a later call once DONE, as repeated timer ticks at
        // or below zero make, emits nothing.
        if (trainingTask.state == TrainingTask.TaskState.STARTED || trainingTask.state == TrainingTask.TaskState.PAUSED) {
            trainingTask.state = TrainingTask.TaskState.DONE
            trainingTask.events.setValue(TrainingTask.TaskEvent.ON_END)
        }
    }

    open fun isTrainingStarted(): Boolean {
        // A PAUSED task counts as not started here.
        return trainingTask.state == TrainingTask.TaskState.STARTED
    }

    open fun isTrainingDone(): Boolean {
        return trainingTask.state == TrainingTask.TaskState.DONE
    }

    protected companion object {
        /**
         * Opens the main screen with the current training type and the HOMEWORK promote type as
         * extras.
         */
        fun navigateToHomework(activity: BaseCourseActivity) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/main")
                .withSerializable("extra_training_type", activity.viewModel.trainingType)
                .withSerializable("extra_promote_type", PromoteType.HOMEWORK)
                .navigation()
        }
    }
}
