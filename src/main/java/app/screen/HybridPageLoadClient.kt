/*
 * Handles page-load callbacks for the hybrid web view. A finished page ends loading through
 * finishLoading. A main-frame error marks the load as failed, so finishLoading shows retry instead
 * of calling finished.
 */
package app.screen

import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.log.Logs
import app.screen.BaseHybridActivity.Companion.finishLoading
import bridge.WebBridge
import bridge.WebBridgeClient

class HybridPageLoadClient(
    private val activity: BaseHybridActivity,
    private val finished: () -> Unit,
    webView: WebBridge
) : WebBridgeClient(webView) {
  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    activity.finishLoading(finished)
  }

  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    super.onReceivedError(view, request, error)
    // The != false test also treats a null request as main frame. Errors on subresources leave
    // loadSucceeded unchanged.
    if (request?.isForMainFrame != false) activity.loadSucceeded = false
    // load failed
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Logs.warn("BaseHybridGameActivity, url = ${request?.url}, errMsg = ${error?.description}")
    }
  }
}
