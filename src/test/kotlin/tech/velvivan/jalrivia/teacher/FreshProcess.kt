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
    }
}
