/*
 * Runs the jigsaw training game. On creation it starts looping background audio from the
 * repository URL, loads the jigsaw resource in the view model's scope, connects the view model's
 * and timer's live data to JigsawGameObserver instances and starts the countdown. The training
 * lifecycle callbacks then start, pause, resume and stop that same AudioPlayer, and finishing or
 * destruction releases it.
 */
package tech.velvivan.jalrivia.course.dimension.jigsaw.ui

import jigsaw2.getFocusJigsawResource
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import jigsaw.JigsawGameObserver
import jigsaw.JigsawTouchListener
import jigsaw2.JigsawViewModel
import kotlinx.coroutines.launch
import app.log.Logs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import focus.player.AudioPlayer
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseGameActivity

@Route(path = "/course/jigsaw_game")
public class JigsawGameActivity : BaseGameActivity() {

    val viewModel: JigsawViewModel by viewModel()

    val gameController: AudioPlayer by inject()

    override val isTimeRemainingVisible: Boolean
        get() = false

    override val isResultDialogOverridden: Boolean = true

    override fun onTrainingStarted() {
        super.onTrainingStarted()
        Logs.debug("JigsawGameActivity, onTrainingStarted")
        gameController.start()
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        Logs.debug("JigsawGameActivity, onTrainingPaused")
        gameController.pause()
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()
        Logs.debug("JigsawGameActivity, onTrainingResumed")
        gameController.resume()
    }

    override fun onTrainingEnded() {
        super.onTrainingEnded()
        Logs.debug("JigsawGameActivity, onTrainingEnded")
        gameController.stop()
    }

    override fun getAttentionLevel(): Int {
        // The attention level reported to the base activity is the view model's current page
        // index.
        return viewModel.pageIndex
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logs.debug("JigsawGameActivity, onCreate")
        setContentView(R.layout.course_activity_jigsaw_game)

        hideNorvoTor()
        val url = viewModel.repository.getAudioUrl()
        val uri = Uri.parse(url)
        // Playback begins here, before the countdown starts, and loops until onTrainingEnded stops
        // it or finish or onDestroy releases it.
        gameController.play(uri, isLoop = true, muteInitially = false, playImmediately = true)
        // Launched in viewModelScope, so the load is cancelled only when the view model is
        // cleared, not when the activity is recreated.
        viewModel.viewModelScope.launch {
            viewModel.getFocusJigsawResource()
        }
        // One observer class serves four sources, told apart by the index: 0 is jigsaw info, 1
        // remaining seconds, 2 failure and 3 the page label.
        viewModel.jigsawInfo.observe(this, JigsawGameObserver(this, 0))
        trainingTimer.remainingSeconds.observe(this, JigsawGameObserver(this, 1))
        viewModel.failed.observe(this, JigsawGameObserver(this, 2))
        viewModel.pageLabel.observe(this, JigsawGameObserver(this, 3))
        findViewById<AppCompatTextView>(R.id.tv_jigsaw_tips).setOnTouchListener(JigsawTouchListener(this))
        startCountdown(false)
    }

    override fun finish() {
        // Released before super.finish(), so playback ends as soon as finishing begins; onDestroy
        // releases again for a destruction that did not pass through finish.
        gameController.release()
        super.finish()
        Logs.debug("JigsawGameActivity, finish")
    }

    override fun onDestroy() {
        gameController.release()
        super.onDestroy()
        Logs.debug("JigsawGameActivity, onDestroy")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
