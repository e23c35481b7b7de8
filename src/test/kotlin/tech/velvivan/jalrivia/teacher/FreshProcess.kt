package tech.velvivan.jalrivia.teacher

import androidx.startup.AppInitializer
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.koin.core.context.GlobalContext
import o3.RouterHelper

/**
 * Robolectric creates a new MainApp for each test in the same JVM, where Android would start a new process. After
 * each test this clears what the previous process left in static state: the DI container, the router and the record
 * of which startup initializers have run; and the backend stand-in's data is seeded again.
 */
class FreshProcess : TestWatcher() {
    override fun finished(description: Description) {
        AppDriver.settle()
        AppDriver.resetBackend()
        GlobalContext.stopKoin()
        RouterHelper.hasInit = false
        for (router in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            router.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        AppDriver.forgetServices()
        // The RTM helper (a lazy of AgoraRtmModule, holding the old DI container) and the RTM stand-in's logins and
        // channels belong to the old process.
        for ((type, field) in listOf(io.agora.rtm.RtmClient::class.java to "loggedIn", io.agora.rtm.RtmChannel::class.java to "joined")) {
            (type.getDeclaredField(field).apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
        val helper = Class.forName("app.di5.AgoraRtmModule").getDeclaredField("agoraRtmHelper\$delegate")
            .apply { isAccessible = true }.get(null)
        if ((helper as Lazy<*>).isInitialized()) {
            (helper.value as kotlinx.coroutines.CoroutineScope).coroutineContext[kotlinx.coroutines.Job]?.cancel()
            helper.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(helper, { app.rtm.AgoraRtmHelper() })
            helper.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(helper, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        }
    }
}
