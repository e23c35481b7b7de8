package listener

import android.view.View
import android.webkit.WebView

/** Keeps the game page fixed: any scroll of the web view is put back to the top-left corner. */
class WebViewScrollListener(private val webView: WebView) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollX != 0 || scrollY != 0) webView.scrollTo(0, 0)
    }
}
