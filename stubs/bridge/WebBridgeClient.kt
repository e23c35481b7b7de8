// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by any reachable registry), under the
// package and names this app uses for it: only the members the app calls.
package bridge

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/** Installs the page side of the bridge on every page of the given WebBridge. */
open class WebBridgeClient(private val webView: WebBridge) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webView.installPageSide()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.installPageSide()
    }
}
