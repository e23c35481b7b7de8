package app.ui

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard

/**
 * Close [activity] after transiting to target.
 *
 * @see Postcard.navigation
 */
fun Postcard.navigateAndFinish(activity: Activity): Any? {
    // The activity finishes only on arrival. A lost route leaves it open.
    return navigation(activity, DegradeNavCallback(activity) { activity.finishAfterTransition() })
}
