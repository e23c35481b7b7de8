/*
 * Base for training game screens: onCreate sets the subclass's layout from getLayoutId, calls
 * setupImmersiveMode and hideNorvoTor, then initViews, so views exist before initViews runs. The
 * attention level given to the base class comes from the Koin-injected view model's score.
 */
package app.activity

import android.os.Bundle
import app.focus.training.BaseGameActivity
import jalrivia.viewmodel.AttentionCounterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseViewModelActivity : BaseGameActivity() {
    val viewModel: AttentionCounterViewModel by viewModel()

    abstract fun getLayoutId(): Int

    val shouldShowBack: Boolean = true

    abstract fun initViews()

    /** Starts the game: shows the remaining time (when visible) and starts the training task. */
    fun startTraining() = startCountdown()

    override fun shouldShowResultDialog(): Boolean {
        return shouldShowBack
    }

    /**
     * A score that is not yet set (null) reports as 0.
     */
    override fun getAttentionLevel(): Int {
        return viewModel.score.value ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupImmersiveMode()
        hideNorvoTor()
        initViews()
    }
}
