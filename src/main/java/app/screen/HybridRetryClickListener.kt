package app.screen

import android.view.View

class HybridRetryClickListener(private val threshold: Long, private val activity: BaseHybridActivity) : View.OnClickListener {
  private var lastClickTime = 0L

  override fun onClick(view: View?) {
    val now = System.currentTimeMillis()
    // Clicks within threshold ms of the last accepted click are ignored, so a double tap triggers only
    // one reload.
    if (now - lastClickTime > threshold) {
      lastClickTime = now
      // Resetting both flags lets finishLoading run again and assume success unless
      // onReceivedError fires during the reload.
      activity.loadSucceeded = true
      activity.isFinished = false
      activity.webView?.reload()
      activity.retryButton.visibility = View.GONE
      activity.networkErrorText.visibility = View.GONE
      activity.progressBar.visibility = View.VISIBLE
      activity.progressText.visibility = View.VISIBLE
      activity.loadingHintText.visibility = View.VISIBLE
    }
  }
}
