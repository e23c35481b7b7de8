package m3

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.ThreadPoolExecutor

/** Loads the generated route tables: ARouter.init registers them with its own pool executor. */
object RouterInitializer {
    @Suppress("UNUSED_PARAMETER")
    fun init(context: Context, executor: ThreadPoolExecutor) {
        ARouter.init(context.applicationContext as Application)
    }
}
