/*
 * ARouter navigation callback that runs an optional action on arrival. When no route is found, it
 * passes the context and postcard to the DegradeService registered with ARouter, if there is one.
 */
package app.ui

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.launcher.ARouter

class DegradeNavCallback(val context: Context, val arrivalAction: (() -> Unit)?) : NavCallback() {
    override fun onArrival(postcard: Postcard?) {
        arrivalAction?.invoke()
    }

    override fun onLost(postcard: Postcard?) {
        ARouter.getInstance().navigation(DegradeService::class.java)?.onLost(context, postcard)
    }
}
