/*
 * Starts the application by loading the app Koin module, then resolving PromoteService from Koin
 * and storing it in ServiceLocator so code outside Koin can reach it.
 */
package di

import android.content.Context
import app.base.BaseApplication
import locator.ServiceLocator
import org.koin.android.ext.android.getKoin
import org.koin.core.context.loadKoinModules
import promote.api.PromoteService

class DemoApplication : BaseApplication() {
    private val promoteServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<PromoteService>()
    }

    fun initDependencies(context: Context) {
        loadKoinModules(KoinModules.appModule)
        // Reading the lazy value resolves PromoteService here, after the module holding its
        // definition has been loaded.
        ServiceLocator.promoteService = promoteServiceLazy.value
    }

    override fun onCreate() {
        super.onCreate()
        initDependencies(this)
    }
}
