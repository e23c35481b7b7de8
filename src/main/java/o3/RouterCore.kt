/*
 * Keeps ARouter's shared state: the logger and thread pool exist from class load, while context,
 * handler and interceptor service stay null, and the init flag false, until assigned.
 */
package o3

import android.content.Context
import android.os.Handler
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.facade.template.ILogger
import com.alibaba.android.arouter.thread.DefaultPoolExecutor
import com.alibaba.android.arouter.utils.DefaultLogger
import java.util.concurrent.ThreadPoolExecutor

/** Router state MainApp.initRouter fills in while it starts ARouter. */
object RouterCore {
    @JvmField
    val logger: ILogger = DefaultLogger("ARouter::")

    @JvmField
    val executor: ThreadPoolExecutor = DefaultPoolExecutor.getInstance()

    @Volatile
    @JvmField
    var context: Context? = null

    /**
     * Volatile, so a write from one thread is seen by the others.
     */
    @Volatile
    @JvmField
    var initialized = false

    @Volatile
    @JvmField
    var mainHandler: Handler? = null

    @JvmField
    var interceptorService: InterceptorService? = null
}
