/*
 * Hosts a game page in a WebView that is built at runtime, added to the layout's container, and
 * given a JavaScript bridge back to this activity. onCreate configures the WebView and attaches
 * two observers to the view model's loading and URL data. Each observer receives the activity and
 * a numeric code. Only then does it ask the view model to fetch the course. Bridge calls arrive
 * off the main thread, so each one posts a runnable to the UI thread. The lateinit webView is set
 * only in onCreate. Teardown happens in finish, or in onDestroy when the activity is not
 * finishing.
 */
package tech.velvivan.jalrivia.course.fentera

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Transformations
import androidx.webkit.WebViewCompat
import fentera.HybridChromeClient
import fentera.HybridWebViewClient
import fentera.FenteraHybridObserver
import fentera.FenteraHybridRunnable
import com.alibaba.android.arouter.facade.annotation.Route
import io.sentry.android.core.d_2
import app.log.Logs
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseGameActivity
import app.ui.ScrollLockListener
import coroutine.DimenUtils
import jalrivia.viewmodel.FenteraHybridViewModel

@Route(path = "/course/fentera_hybrid")
class FenteraHybridActivity : BaseGameActivity() {

    companion object {
        /**
         * Code 0 goes to the loading observer and the game-end runnable; the URL observer and the
         * start runnable get the literal 1.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Set only in onCreate; finish or onDestroy running before that would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView

    /** Started from the page once the game is ready. */
    public override fun startTrainingTask() = super.startTrainingTask()
    override val isTimeRemainingVisible: Boolean = false
    override val isInteractive: Boolean = false


    /**
     * Koin resolves this lazily, on first access at the loading observation in onCreate.
     */
    private val viewModel: FenteraHybridViewModel by viewModel()

    /**
     * After super.finish, isFinishing is true, so onDestroy skips its own teardown and destroy
     * runs only once on this path. Clearing the container first detaches the WebView before it is
     * destroyed.
     */
    override fun finish() {
        super.finish()
        Logs.debug("FenteraHybridActivity, finish")
        findViewById<FrameLayout>(R.id.fl_web_container).removeAllViews()
        webView.clearHistory()
        webView.clearCache(true)
        webView.destroy()
    }

    override fun onTrainingEnded() {
        // The result is recorded before delegating, so it is already set if the base
        // implementation finishes the activity.
        setResult(Activity.RESULT_OK)
        super.onTrainingEnded()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so its views can already be found while the
        // base setup runs.
        setContentView(R.layout.course_activity_fentera_hybrid)
        super.onCreate(savedInstanceState)
        setupImmersiveMode()

        // The package can be null, hence the safe call; it is only logged.
        val webViewPackage = WebViewCompat.getCurrentWebViewPackage(applicationContext);
        Logs.debug("FenteraHybridActivity, WebView version: ${webViewPackage?.versionName}")
        findViewById<View>(R.id.btn_back).let {
            // Offsets the back button by 40 dp down and 12 dp right, converted to pixels for this
            // screen.
            it.translationY = DimenUtils.dpToPx(this, 40f)
            it.translationX = DimenUtils.dpToPx(this, 12f)
        }
        webView = WebView(applicationContext)
        // Kept hidden until the fade-in below makes it visible at zero alpha.
        webView.visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_web_container).addView(webView)
        webView.settings.domStorageEnabled = true
        // JavaScript must be on for the page to reach the bridge; the SuppressLint on onCreate
        // covers this line.
        webView.settings.javaScriptEnabled = true
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        // setOnScrollChangeListener exists only from API 23, so older devices get no scroll lock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(ScrollLockListener(webView))
        }

        // Pages reach this activity as window.fentera. Only methods marked @JavascriptInterface
        // can be called.
        webView.addJavascriptInterface(this, "fentera")
        // Fades from fully transparent to opaque over the default animation duration, and takes
        // focus so the page receives input.
        webView.run {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f)
            requestFocus()
        }
        webView.webChromeClient = HybridChromeClient(this)
        webView.webViewClient = HybridWebViewClient(this)

        viewModel.loading.observe(
            this,
            FenteraHybridObserver(this, DEFAULT_CODE)
        )

        // Only react when the URL actually changes
        Transformations.distinctUntilChanged(viewModel.concatUrl).observe(
            this,
            FenteraHybridObserver(this, 1)
        )

        // Called after both observers are attached.
        viewModel.fetchFenteraCourse()
    }

    override fun onDestroy() {
        Logs.debug("FenteraHybridActivity, onDestroy")
        // Reached without finish, as on a configuration change or a system kill; otherwise finish
        // has already torn the WebView down.
        if (!isFinishing) {
            findViewById<FrameLayout>(R.id.fl_web_container).removeAllViews()
            webView.destroy()
        }
        super.onDestroy()
    }

    @JavascriptInterface
    fun sendGameData(message: String) {
        Logs.debug("FenteraHybridActivity, sendGameData $message")
        runOnUiThread(d_2(this, message))
    }

    @JavascriptInterface
    fun sendGameEndFlag(message: String) {
        Logs.debug("FenteraHybridActivity, sendGameEndFlag $message")
        runOnUiThread(FenteraHybridRunnable(this, DEFAULT_CODE))
    }

    @JavascriptInterface
    fun sendStartFlag(message: String) {
        Logs.debug("FenteraHybridActivity, sendStartFlag $message")
        runOnUiThread(FenteraHybridRunnable(this, 1))
    }
}
