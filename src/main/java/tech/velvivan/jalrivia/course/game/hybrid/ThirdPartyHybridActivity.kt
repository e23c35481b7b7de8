/*
 * Hosts a third-party web page in a WebView that is built in code rather than inflated. onCreate
 * creates the view from the application context and adds it to the layout's container. It then
 * turns on JavaScript and DOM storage, loads the URL from the hybrid config and fades the page in.
 * Teardown is split between two methods: finish removes, clears and destroys the view, and
 * onDestroy destroys it only when the activity is going away without finish. currentWebViewPackage
 * only feeds a log line with the installed WebView version.
 */
package tech.velvivan.jalrivia.course.game.hybrid

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import java.lang.reflect.InvocationTargetException
import listener.WebViewScrollListener
import app.log.Logs as Logger
import tech.velvivan.jalrivia.teacher.R
import web.BaseWebActivity

@Route(path = "/course/third_party_hybrid")
class ThirdPartyHybridActivity() : BaseWebActivity() {
    /**
     * This is assigned in onCreate, and finish and onDestroy both use it.
     */
    lateinit var webView: WebView

    override fun finish() {
        Logger.info("ThirdPartyHybridActivity, finish")
        // The view is taken out of its container before it is destroyed.
        findViewById<FrameLayout>(R.id.fl_web_container).removeAllViews()
        webView.clearHistory()
        webView.clearCache(true)
        webView.destroy()
        super.finish()
    }

    override fun onBackClicked() {
        // Going back marks the result as OK before the default back handling runs.
        setResult(RESULT_OK)
        super.onBackClicked()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.course_activity_third_party_hybrid)
        super.onCreate(savedInstanceState)

        initView()

        val appContext = applicationContext
        // The version is only logged, and it prints null when the lookup fails.
        val info = currentWebViewPackage(appContext)
        Logger.info("ThirdPartyHybridActivity, WebView version: ${info?.versionName}")
        // Building the view from the application context keeps it from holding the activity. It
        // stays hidden until the fade-in below.
        webView = WebView(appContext)
        webView.visibility = View.GONE

        val flContainer = findViewById<FrameLayout>(R.id.fl_web_container)
        flContainer.addView(webView)

        with(webView.settings) {
            domStorageEnabled = true
            javaScriptEnabled = true
        }
        // A transparent background lets the container show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setOnScrollChangeListener exists on View only from API 23, so older devices get no
            // scroll listener.
            webView.setOnScrollChangeListener(WebViewScrollListener(webView))
        }
        webView.loadUrl(getHybridConfig().getUrl())

        showLoading(true)
        // The page starts fully transparent and is then animated to full opacity while loading is
        // shown.
        webView.apply {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f)
            requestFocus()
        }
    }

    // Looks up the installed WebView package; older releases only expose it through hidden framework APIs
    private fun currentWebViewPackage(context: Context): PackageInfo? {
        // From API 26 the public call is used, and no reflection is needed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()
        } else try {
            (Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null) as PackageInfo?) ?: run {
                val webViewFactoryClass =
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        Class.forName("android.webkit.WebViewFactory")
                    } else {
                        Class.forName("android.webkit.WebViewUpdateService")
                    }
                val method = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    webViewFactoryClass.getMethod("getWebViewPackageName")
                } else {
                    webViewFactoryClass.getMethod("getCurrentWebViewPackageName")
                }
                val invoke = method.invoke(null)
                // If no package name comes back, the whole function returns null.
                val webViewPackage: String = invoke as String? ?: return null
                context.packageManager.getPackageInfo(webViewPackage, 0)
            }
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    override fun onDestroy() {
        Logger.info("ThirdPartyHybridActivity, onDestroy")
        // When finishing, finish has already removed and destroyed the view. So this branch only
        // runs when the system destroys the activity without finish.
        if (!isFinishing) {
            findViewById<FrameLayout>(R.id.fl_web_container).removeAllViews()
            webView.destroy()
        }
        super.onDestroy()
    }
}
