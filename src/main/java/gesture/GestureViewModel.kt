/*
 * Holds round state shared across fragments: the one-shot timeout flag and an optional training
 * task.
 */
package gesture

import androidx.lifecycle.ViewModel
import app.focus.training.TrainingTask

class GestureViewModel : ViewModel() {
    /**
     * 仅在第一次超时时播放提示语。
     */
    var timeoutArmed = true
    var playbackState: TrainingTask? = null
}
