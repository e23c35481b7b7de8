/*
 * Builds the web view in onCreate and sizes the window to a fraction of each screen side. onStop
 * stops, detaches and destroys the view; onStart builds and loads a fresh one when the flag shows
 * the old one was destroyed.
 */
package report.dialog

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatDialog

/**
 * Shows the notes of a report: the page at url, in a web view that fills most of the screen.
 */
class ReportNoteDialog(activity: Activity, private val url: String) : AppCompatDialog(activity) {

    private lateinit var webView: WebView
    private var webViewReleased = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = newWebView()
        setContentView(webView)
        setCanceledOnTouchOutside(true)
        val metrics = context.resources.displayMetrics
        // On a 1920x1080 screen the window is 1536x864 pixels; toInt drops any fraction.
        window?.setLayout((metrics.widthPixels * SCREEN_FRACTION).toInt(), (metrics.heightPixels * SCREEN_FRACTION).toInt())
    }

    private fun newWebView(): WebView = WebView(context).apply {
        webViewClient = WebViewClient()
        settings.domStorageEnabled = true
        loadUrl(this@ReportNoteDialog.url)
    }

    override fun onStart() {
        super.onStart()
        if (webViewReleased) {
            webView = newWebView()
            setContentView(webView)
            webViewReleased = false
        }
    }

    override fun onStop() {
        webView.stopLoading()
        (webView.parent as? ViewGroup)?.removeView(webView)
        // Destroyed only after it is taken out of its parent, as WebView requires before destroy.
        webView.destroy()
        webViewReleased = true
        super.onStop()
    }

    private companion object {
        const val SCREEN_FRACTION = 0.8f
    }
}
