/*
 * Runs the poem Schulte screen. onCreate requests the poem resource and routes loading state, poem
 * info and the timer's remaining seconds to SolviTixObserver instances. The training pause, resume
 * and end hooks are mirrored onto the audio player, and the player is released in both finish and
 * onDestroy.
 */
package tech.velvivan.jalrivia.course.game.schulte.poem.activity

import android.os.Bundle
import app.course.poem.SolviTixObserver
import app.focus.training.BaseGameActivity
import app.log.Logs
import com.alibaba.android.arouter.facade.annotation.Route
import focus.player.AudioPlayer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import solvitix.SolviTixViewModel
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/course/poem_schulter")
class SolviTixActivity : BaseGameActivity() {

    val audioPlayer: AudioPlayer by inject()

    private val _viewModel by viewModel<SolviTixViewModel>()
    val viewModel: SolviTixViewModel get() = _viewModel

    override val isTimeRemainingVisible: Boolean
        get() = false

    override val isResultDialogOverridden: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logs.debug("SolviTixActivity, onCreate")

        setContentView(R.layout.course_activity_poem_schulte)

        hideNorvoTor()
        // The request comes before the observers are attached. LiveData still delivers its latest
        // value once this activity becomes started, so a value set during the call is not lost.
        _viewModel.getSolviTixResource()
        // The index selects which callback the shared observer runs.
        _viewModel.loadingLiveData.observe(this, SolviTixObserver(this, 0))
        _viewModel.poemInfoLiveData.observe(this, SolviTixObserver(this, 1))

        trainingTimer.remainingSeconds.observe(this, SolviTixObserver(this, 2))
    }

    override fun onDestroy() {
        audioPlayer.release()
        super.onDestroy()

        Logs.debug("SolviTixActivity, onDestroy")
    }

    /**
     * The player is released on finish, and again in onDestroy for a screen destroyed without it.
     */
    override fun finish() {
        audioPlayer.release()
        super.finish()

        Logs.debug("SolviTixActivity, finish")
    }

    /**
     * The superclass runs first, then audio is paused to match the paused training.
     */
    override fun onTrainingPaused() {
        super.onTrainingPaused()

        audioPlayer.pause()
    }

    /**
     * Audio resumes only after the base class has resumed training.
     */
    override fun onTrainingResumed() {
        super.onTrainingResumed()

        audioPlayer.resume()
    }

    /**
     * Stops playback outright when training ends, rather than pausing it.
     */
    override fun onTrainingEnded() {
        super.onTrainingEnded()

        audioPlayer.stop()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
