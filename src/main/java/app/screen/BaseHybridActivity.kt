/*
 * Shows a web game in a WebBridge view inside a container the subclass supplies, with a loading
 * overlay and a network error overlay added over the content root. onCreate binds the overlay
 * views and then asks the subclass for the container, so setupWebView must run after onCreate. The
 * chrome client and the page-load client both call finishLoading, and the isFinished flag lets
 * that work run once per load. finishLoading then hides the progress views and either calls
 * finished or shows retry, depending on loadSucceeded. Training pause, resume and end are passed
 * on to the web view.
 */
package app.screen

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.focus.training.BaseGameActivity
import app.log.Logs
import app.ui.ScrollLockListener
import bridge.WebBridge
import tech.velvivan.jalrivia.course.ui.widget.TextureProgressBar
import tech.velvivan.jalrivia.teacher.R

/**
 * 在 WebView 中加载游戏的基类，带加载进度和网络错误提示
 */
abstract class BaseHybridActivity : BaseGameActivity() {

  /**
   * 是否加载成功
   */
  var loadSucceeded = true

  /**
   * 是否结束
   */
  var isFinished = false

  /**
   * Null until setupWebView runs and again after onDestroy, so every use goes through a safe call.
   */
  var webView: WebBridge? = null

  /**
   * Assigned only at the end of onCreate; before that, addView in setupWebView is skipped.
   */
  var container: FrameLayout? = null

  /**
   * 重写此方法，返回 container
   */
  abstract fun createContainer(): FrameLayout

  /**
   * 进度条，从 0-100
   */
  lateinit var progressBar: TextureProgressBar

  /**
   * 进度百分比
   */
  lateinit var progressText: TextView

  /**
   * 加载游戏时的提示
   */
  lateinit var loadingHintText: TextView

  /**
   * 重试按钮
   */
  lateinit var retryButton: Button

  /**
   * 网络错误提示
   */
  lateinit var networkErrorText: TextView

  /**
   * 创建 WebView 并加载 url，加载成功后调用 finished
   */
  fun setupWebView(url: String, finished: () -> Unit) {
    webView = WebBridge(applicationContext)
    container?.addView(webView)
    webView?.visibility = View.INVISIBLE
    webView?.settings?.domStorageEnabled = true
    webView?.setBackgroundColor(Color.TRANSPARENT)
    webView?.overScrollMode = View.OVER_SCROLL_NEVER

    // View.setOnScrollChangeListener exists only from API 23, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      webView?.let { it.setOnScrollChangeListener(ScrollLockListener(it)) }
    }

    webView?.loadUrl(url)

    onLoadStart()

    // Touching the lateinit overlay views here throws if onCreate has not bound them yet.
    loadingHintText.setText(getHintTextRes())

    webView?.webChromeClient = HybridProgressChromeClient(this, finished)

    // The non-null assertion holds because webView was assigned earlier in this same call.
    webView?.webViewClient = HybridPageLoadClient(this, finished, webView!!)

    // A retry click within 1000 ms of the last accepted retry is ignored.
    retryButton.setOnClickListener(HybridRetryClickListener(1000, this))
  }

  /**
   * 加载提示文字的资源 id
   */
  abstract fun getHintTextRes(): Int

  /**
   * 开始加载页面后调用
   */
  open fun onLoadStart() {
  }

  override fun finish() {
    super.finish()
    Logs.debug("BaseHybridGameActivity, onDestroy")
  }

  override fun onTrainingEnded() {
    // send end game signal to web side
    val json = ""
    webView?.callHandler("endGame", json) {}
    super.onTrainingEnded()
  }

  override fun onTrainingPaused() {
    super.onTrainingPaused()
    // pauseTimers pauses JavaScript timers for every WebView in the process, not just this one.
    webView?.onPause()
    webView?.pauseTimers()
  }

  override fun onTrainingResumed() {
    super.onTrainingResumed()
    webView?.onResume()
    webView?.resumeTimers()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val rootView = findViewById<ViewGroup>(android.R.id.content)
    // With attachToRoot set to true, inflate returns rootView itself, so both lookups below search
    // the whole content root.
    val gameLoadingView =
        LayoutInflater.from(this).inflate(R.layout.course_base_layout_hybrid_loading, rootView, true)
    val gameErrorView =
        LayoutInflater.from(this).inflate(R.layout.course_base_layout_hybrid_error, rootView, true)
    progressBar = gameLoadingView.findViewById(R.id.progress_hybrid)
    progressText = gameLoadingView.findViewById(R.id.tv_progress_hybrid)
    loadingHintText = gameLoadingView.findViewById(R.id.tv_loading_hint_hybrid)
    retryButton = gameErrorView.findViewById(R.id.btn_retry_load)
    networkErrorText = gameErrorView.findViewById(R.id.tv_warning_network_error)

    container = createContainer()
  }


  /**
   * The view is detached, its history and cache (disk files included) are cleared, and it is
   * destroyed. Setting the field to null makes later safe calls do nothing.
   */
  override fun onDestroy() {
    webView?.let {
      container?.removeAllViews()
      it.clearHistory()
      it.clearCache(true)
      it.destroy()
      webView = null
    }
    super.onDestroy()
    Logs.debug("BaseHybridGameActivity, onDestroy")
  }

  companion object {
    /**
     * 加载结束
     */
    fun BaseHybridActivity.finishLoading(finished: () -> Unit) {
      if (!isFinished) {
        isFinished = true
        progressBar.visibility = View.GONE
        progressText.visibility = View.GONE
        loadingHintText.visibility = View.GONE
        // loadSucceeded is cleared by a main-frame error, so the user sees retry and the error
        // text instead of the game.
        if (loadSucceeded) {
          finished()
        } else {
          retryButton.visibility = View.VISIBLE
          networkErrorText.visibility = View.VISIBLE
        }
      }
    }
  }
}
