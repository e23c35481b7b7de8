package web

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.base.BaseActivity

/**
 * Activity that shows a web page. The page address comes from the launching intent (extra "url"),
 * the back key goes through onBackClicked, and showLoading toggles a centred progress spinner
 * laid over the content.
 */
abstract class BaseWebActivity : BaseActivity() {

    /** The page this activity loads. */
    class HybridConfig(private val url: String) {
        fun getUrl(): String = url
    }

    private var loadingView: ProgressBar? = null

    fun getHybridConfig(): HybridConfig = HybridConfig(intent?.getStringExtra(EXTRA_URL).orEmpty())

    /** Adds the loading spinner over the content view; call after setContentView. */
    protected fun initView() {
        val content = findViewById<ViewGroup>(android.R.id.content)
        loadingView = ProgressBar(this).apply { visibility = View.GONE }
        content.addView(
            loadingView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }

    protected fun showLoading(show: Boolean) {
        loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected open fun onBackClicked() {
        finish()
    }

    override fun onBackPressed() {
        onBackClicked()
    }

    companion object {
        const val EXTRA_URL = "url"
    }
}
