/*
 * Observes page loads for FenteraHybridActivity. It hides the fentera_loading view when a page
 * finishes and writes a warning through Logs for resource errors and SSL errors. The loading view
 * can also be hidden by the chrome client at 100% progress, and hiding it twice has no further
 * effect.
 */
package fentera

import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.log.Logs
import tech.velvivan.base.ui.widget.FocusLoadingView
import tech.velvivan.jalrivia.course.fentera.FenteraHybridActivity
import tech.velvivan.jalrivia.teacher.R

class HybridWebViewClient(val activity: FenteraHybridActivity)
    : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.findViewById<FocusLoadingView>(R.id.fentera_loading).visibility = View.GONE
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)

        // WebResourceError.getDescription needs API 23, so on older devices the error passes
        // without being logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logs.warn(
                buildString {
                    append("FenteraHybridActivity, url = ${request?.url}")
                    append(", errMsg = ${error?.description}")
                }
            )
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The default WebViewClient handling cancels the request on an SSL error, so the load
        // stops. Only a fixed message is logged, without the error details.
        super.onReceivedSslError(view, handler, error)
        Logs.warn("FenteraHybridActivity, onReceivedSslError")
    }
}
