package m3

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.ThreadPoolExecutor

/**
 * Loads the route tables and starts ARouter. The tables are the ones ARouter's annotation processor generates at
 * build time (build/route-tables.sh, module "app") and arouter-api's own. They are registered by name before
 * ARouter.init, as ARouter's Gradle plugin does, so that ARouter doesn't look for them in the APK's dex files.
 */
object RouterInitializer {
    private val tables = listOf(
        "ARouter\$\$Root\$\$arouterapi", "ARouter\$\$Providers\$\$arouterapi",
        "ARouter\$\$Root\$\$app", "ARouter\$\$Providers\$\$app", "ARouter\$\$Interceptors\$\$app"
    )

    @Suppress("UNUSED_PARAMETER")
    fun init(context: Context, executor: ThreadPoolExecutor) {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in tables) {
            val name = "com.alibaba.android.arouter.routes.$table"
            if (runCatching { Class.forName(name) }.isSuccess) register.invoke(null, name)
        }
        ARouter.init(context.applicationContext as Application)
    }
}
