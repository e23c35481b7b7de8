/*
 * Shows a web page inside the app, registered for ARouter under the agreement path. onCreate reads
 * the URL extra and, only when it is present, builds a JavaScript-enabled WebView, adds it to the
 * container and loads the URL. Page titles reported by the chrome client become the app bar title.
 * onDestroy detaches and tears the view down.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.preference_activity_agreement.*
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/preference/agreement")
class UserAgreementActivity : BaseActivity() {

    /**
     * Left uninitialized when the URL extra is absent.
     */
    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_activity_agreement)
        showNorvoTor()
        val url = intent.getStringExtra("extra_web_url")
        url?.let {
            webView = WebView(this)
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // A null title clears the app bar title to empty.
                    appbar_agreement.setTitle(title ?: "")
                }
            }
            // The view is attached to the container before the page load starts.
            webview_container.addView(webView)
            webView.loadUrl(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The container is emptied first so the WebView is detached before it is destroyed.
        webview_container.removeAllViews()
        // No web view is created when the url extra is missing
        if (!::webView.isInitialized) {
            return
        }
        webView.removeAllViews()
        // Passing true also clears the cache files on disk, not only memory.
        webView.clearCache(true)
        webView.destroy()
    }
}
