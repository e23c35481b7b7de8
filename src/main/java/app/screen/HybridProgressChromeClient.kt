/*
 * Shows WebView load progress on the activity. Each change animates the bar from its current value
 * to the new one and updates the percent text; reaching 100 ends loading.
 */
package app.screen

import android.animation.ObjectAnimator
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.screen.BaseHybridActivity.Companion.finishLoading
import chart.ProgressBarEndListener
import chart.ProgressBarStartListener
import tech.velvivan.jalrivia.teacher.R

class HybridProgressChromeClient(
    private val activity: BaseHybridActivity,
    private val finished: () -> Unit
) : WebChromeClient() {
  override fun onProgressChanged(view: WebView, newProgress: Int) {
    with(activity.progressBar) {
      // Cancelling first leaves a single animator driving the bar. The new one starts from the
      // current value, e.g. cancelled at 52 heading to 70, it animates 52 to 70.
      if (this.isRunning) animator?.cancel()
      ObjectAnimator.ofInt(this, "progress", this.progress, newProgress).also {
        animator = it
        it.addListener(ProgressBarStartListener(this))
        it.addListener(ProgressBarEndListener(this))
        it.start()
      }
    }
    activity.progressText.text = activity.getString(R.string.course_progress_with_percent, newProgress)
    if (newProgress == 100) activity.finishLoading(finished)
  }
}
