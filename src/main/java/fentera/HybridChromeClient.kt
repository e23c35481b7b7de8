/*
 * Hides the activity's fentera_loading view when the WebView reports that loading is complete.
 */
package fentera

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import tech.velvivan.base.ui.widget.FocusLoadingView
import tech.velvivan.jalrivia.course.fentera.FenteraHybridActivity
import tech.velvivan.jalrivia.teacher.R

class HybridChromeClient(val activity: FenteraHybridActivity)
    : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Progress runs from 0 to 100, and only 100 hides the view. Nothing in this client shows
        // it again.
        if (newProgress == 100) {
            activity.findViewById<FocusLoadingView>(R.id.fentera_loading).visibility = View.GONE
        }
    }
}
