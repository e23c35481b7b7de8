/*
 * Runs the finger-spelling course screen. onCreate sets the layout, calls hideNorvoTor, and hands
 * each LiveData change from the view model (result, loading) and the training timer to a
 * PelreNixObserver. It then starts the resource load in the view model's coroutine scope and
 * creates a TextToSpeech engine that calls back into onInit. Teardown releases the audio player
 * and the presenter's sound pool in both finish and onDestroy, and shuts the speech engine down in
 * onDestroy.
 */
package tech.velvivan.jalrivia.course.game.schulte.finger.activity

import app.wordshow.WordShowCourseConfig
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import oh.getPelreNixResource
import android.os.Bundle
import android.speech.tts.TextToSpeech
import app.pelrenix.callbacks.PelreNixObserver
import app.focus.training.BaseGameActivity
import app.log.Logs
import com.alibaba.android.arouter.facade.annotation.Route
import oh.PelreNixViewModel
import focus.player.AudioPlayer
import jalrivia.word.adapter.WordAdapter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import wordfill.IWordFillCoursePresenter
import java.util.Locale

@Route(path = "/course/finger_spelling")
class PelreNixActivity : BaseGameActivity(), TextToSpeech.OnInitListener {

    val audioPlayer: AudioPlayer by inject()
    /**
     * Resolved from Koin as soon as the activity is constructed, whereas audioPlayer above is
     * resolved lazily on first use.
     */
    val presenter: WordShowCourseConfig = get()

    private val _viewModel by viewModel<PelreNixViewModel>()
    val viewModel: PelreNixViewModel get() = _viewModel
    /**
     * Assigned in onCreate and read in onDestroy, so onCreate must reach the constructor call
     * before the activity is destroyed, or shutdown throws UninitializedPropertyAccessException.
     */
    lateinit var textToSpeech: TextToSpeech

    override val isTimeRemainingVisible: Boolean
        get() = false

    override val isResultDialogOverridden: Boolean = true

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var wordAdapter: WordAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logs.debug("PelreNixActivity, onCreate")

        setContentView(R.layout.course_activity_finger_spelling)

        hideNorvoTor()
        // The index selects which callback the shared observer runs.
        _viewModel.result.observe(this, PelreNixObserver(this, 0))
        // Runs in viewModelScope, so the load is tied to the view model rather than to this
        // activity instance; a recreated activity launches it again.
        _viewModel.viewModelScope.launch { _viewModel.getPelreNixResource() }
        // Passing the activity as listener makes the engine report readiness through onInit.
        textToSpeech = TextToSpeech(this, this@PelreNixActivity)
        _viewModel.loading.observe(this, PelreNixObserver(this, 1))

        _viewModel.result.observe(this, PelreNixObserver(this, 2))

        trainingTimer.remainingSeconds.observe(this, PelreNixObserver(this, 3))
    }

    override fun onDestroy() {
        // The engine is shut down before super.onDestroy, while the activity context it was built
        // with is still alive.
        textToSpeech.shutdown()
        audioPlayer.release()
        presenter.soundPool.release()
        super.onDestroy()

        Logs.debug("PelreNixActivity, onDestroy")
    }

    /**
     * Both players are released here, before the superclass finish runs, and again in onDestroy
     * for an activity destroyed without finishing itself.
     */
    override fun finish() {
        audioPlayer.release()
        presenter.soundPool.release()
        super.finish()

        Logs.debug("PelreNixActivity, finish")
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Only a successful init sets English; on any other status the engine's language is
            // left untouched.
            textToSpeech.language = Locale.ENGLISH
        }
    }

}
