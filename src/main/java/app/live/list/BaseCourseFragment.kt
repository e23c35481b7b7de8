package app.live.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.rocket.RocketGameViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Game content of the rocket game screen. The activity forwards its training events here and the
 * subclass reacts through the game hooks: a started training launches the game, pause and resume
 * pause and resume it, and the end starts the closing round.
 */
abstract class BaseCourseFragment : Fragment() {

    @get:JvmName("gameViewModelDelegate")
    private val gameViewModel: RocketGameViewModel by sharedViewModel()

    fun getGameViewModel(): RocketGameViewModel = gameViewModel

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutId(), container, false)

    fun onTrainingStarted() = onStopGame()

    fun onTrainingPaused() = onPauseGame()

    fun onTrainingResumed() = onResumeGame()

    fun onTrainingEnded() = onRoundStart()

    /** Starts the game when training starts. */
    abstract fun onStopGame()

    abstract fun onPauseGame()

    abstract fun onResumeGame()

    /** Runs the closing round once training has ended. */
    abstract fun onRoundStart()
}
