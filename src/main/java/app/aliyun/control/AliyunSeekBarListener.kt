/*
 * Keeps the player controls visible while the user drags the seek bar, passes the released
 * position to the view's seek callback, then hides the controls again after four seconds.
 */
package app.aliyun.control

import android.widget.SeekBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Logs
import tech.velvivan.jalrivia.course.aliyun.AliyunControlView

class AliyunSeekBarListener(
  private val view: AliyunControlView,
) : SeekBar.OnSeekBarChangeListener {
  /**
   * Pending auto-hide coroutine, cancelled when a new drag starts so an older timer cannot hide
   * the controls mid-drag.
   */
  private var hideJob: Job? = null

  override fun onStartTrackingTouch(seekBar: SeekBar?) {
    hideJob?.cancel()
    view.applyHidden(false)
    Logs.debug("AliyunControlView, onStartTrackingTouch seekBar.progress = ${seekBar?.progress}")
  }

  override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { // ignore
  }

  override fun onStopTrackingTouch(seekBar: SeekBar?) {
    Logs.debug("AliyunControlView, onStopTrackingTouch seekBar.progress = ${seekBar?.progress}")
    // Nothing is reported when the seek bar or the callback is null.
    seekBar?.run { view.onSeekChange?.invoke(progress) }
    // hide the controls again after a delay
    hideJob = view.launch {
      delay(4000L)
      view.applyHidden(true)
    }
  }
}
