package training

import app.base.BaseActivity

/**
 * Activity that runs one training: startTraining, pauseTraining, resumeTraining and endTraining
 * move it through its states and call the matching hook. Leaving the screen pauses a running
 * training and coming back resumes it. When it ends, the race result dialog is shown.
 */
abstract class TrainingActivity : BaseActivity() {

    private enum class State { IDLE, STARTED, PAUSED, DONE }

    private var state = State.IDLE
    private var pausedByLifecycle = false

    fun startTraining() {
        if (state != State.IDLE) return
        state = State.STARTED
        onTrainingStarted()
    }

    fun pauseTraining() {
        if (state != State.STARTED) return
        state = State.PAUSED
        onTrainingPaused()
    }

    fun resumeTraining() {
        if (state != State.PAUSED) return
        state = State.STARTED
        onTrainingResumed()
    }

    fun endTraining() {
        if (state == State.IDLE || state == State.DONE) return
        state = State.DONE
        onTrainingEnded()
    }

    protected open fun onTrainingStarted() {}

    protected open fun onTrainingPaused() {}

    protected open fun onTrainingResumed() {}

    protected open fun onTrainingEnded() {
        showRaceDialog()
    }

    protected open fun showRaceDialog() {}

    override fun onPause() {
        super.onPause()
        if (state == State.STARTED) {
            pausedByLifecycle = true
            pauseTraining()
        }
    }

    override fun onResume() {
        super.onResume()
        if (pausedByLifecycle) {
            pausedByLifecycle = false
            resumeTraining()
        }
    }
}
