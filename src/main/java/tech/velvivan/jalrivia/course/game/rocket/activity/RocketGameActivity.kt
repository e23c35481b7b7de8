/*
 * Hosts the rocket game and passes each training lifecycle step to the background music player and
 * the game fragment. onCreate reuses a restored fragment if one exists. Otherwise it creates a
 * group fragment when the view model is connected, or else a single-player fragment after hooking
 * up sound events and launching fetchBestEeg behind a loading dialog. In single-player mode each
 * progress value also drives the opponent, the recorder and score sounds, and results are saved.
 * When connected, only the peak value is published.
 */
package tech.velvivan.jalrivia.course.game.rocket.activity

import android.app.Activity
import android.os.Bundle
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import app.live.list.BaseCourseFragment
import app.live.list.GroupRocketGameFragment
import app.live.list.RocketGameFragment
import seltevik.BackgroundMusic
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import focus.player.AudioPlayer
import app.rocket.RocketGameViewModel
import app.sound.TipSoundPlayer
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseGameActivity
import training.observeEvents

@Route(path = "/course/rocket_game")
class RocketGameActivity : BaseGameActivity() {

    private val gameService by inject<AudioPlayer>()
    val viewModel by viewModel<RocketGameViewModel>()
    private val effectsManager by inject<TipSoundPlayer>()
    private var contentFragment: BaseCourseFragment? = null

    /** Called by the game screen once the round is over; ends the training if it still runs. */
    fun onGameOver() = finishTrainingTask()

    /**
     * Runs for each new progress value. The peak is always published; everything else happens only
     * when not connected.
     */
    override val progressCallback: (Double) -> Unit = { v ->
        viewModel.peakValue.setValue(v)
        if (!viewModel.isConnected) {
            // Uses whole elapsed seconds, or 0 before the timer has a value, as the key into
            // recorded history and the recorders.
            val second = trainingTimer.elapsedSeconds.value ?: 0
            val historyValues = viewModel.historyValues
            // Without per-second history, opponentUpdater drives the opponent. With history, a
            // second that has no entry leaves the opponent value unchanged.
            if (historyValues == null) {
                viewModel.opponentUpdater.onProgress(v, second)
            } else {
                // 有按秒记录的数值时直接取用
                historyValues[second.toLong()]?.let { viewModel.opponentValue.setValue(it) }
            }
            viewModel.progressRecorder.onProgress(v, second)
            effectsManager.onScoreChanged(v)
        }
    }


    override fun onTrainingStarted() {
        super.onTrainingStarted()
        gameService.play(BackgroundMusic.ROCKET.musicUri.toUri(), true, playImmediately = true)
        contentFragment?.onTrainingStarted()
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        gameService.pause()
        contentFragment?.onTrainingPaused()
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()
        gameService.resume()
        contentFragment?.onTrainingResumed()
    }

    override fun onTrainingEnded() {
        gameService.stop()
        contentFragment?.onTrainingEnded()
        setResult(Activity.RESULT_OK)
        super.onTrainingEnded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.course_activity_rocket_game)
        super.onCreate(savedInstanceState)
        setupImmersiveMode()
        hideNorvoTor()

        // After recreation the restored fragment is found here, so the single-player setup below,
        // including the fetch, is not repeated. The fragment is committed into the container in
        // either case.
        contentFragment = supportFragmentManager.findFragmentById(R.id.layout_rocket_game) as? BaseCourseFragment
        if (contentFragment == null) {
            contentFragment = if (viewModel.isConnected) {
                GroupRocketGameFragment()
            } else {
                observeEvents(this@RocketGameActivity, effectsManager)
                viewModel.isLoading.setValue(true)
                viewModel.viewModelScope.launch { viewModel.fetchBestEeg() }
                RocketGameFragment()
            }
        }
        contentFragment?.let {
            supportFragmentManager.beginTransaction().run {
                replace(R.id.layout_rocket_game, it, null)
                commit()
            }
        }

        // The single-player path sets isLoading to true before fetching, so the dialog stays up
        // until loading is set back to false.
        viewModel.isLoading.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        gameService.release()
        if (!viewModel.isConnected) {
            // Released only in single-player mode, the only mode in which effectsManager is used
            // here.
            effectsManager.soundPool.release()
        }
    }

    override fun saveTrainingResult() {
        if (!viewModel.isConnected) {
            super.saveTrainingResult()
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
