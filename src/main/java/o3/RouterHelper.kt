package o3

import com.alibaba.android.arouter.facade.template.ILogger
import com.alibaba.android.arouter.launcher.ARouter

/** Entry to ARouter used by MainApp.initRouter: the init flag, the logger and the router itself. */
object RouterHelper {
    @Volatile
    @JvmField
    var hasInit = false

    var logger: ILogger?
        get() = ARouter.logger
        set(value) {
            ARouter.logger = value
        }

    fun instance(): ARouter = ARouter.getInstance()
}
