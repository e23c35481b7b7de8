/*
 * Application class that loads the app module and publishes the training service to
 * ServiceLocator.
 */
package di2

import android.content.Context
import app.base.BaseApplication
import locator.ServiceLocator
import org.koin.android.ext.android.inject
import org.koin.core.context.loadKoinModules
import service.TrainingService

class JalriViaApp : BaseApplication() {
    /**
     * Koin's inject is lazy, so nothing resolves until first access.
     */
    private val trainingService: TrainingService by inject()

    override fun onCreate() {
        super.onCreate()
        initServices(this)
    }

    fun initServices(context: Context) {
        loadKoinModules(listOf(appModule))
        // Reading trainingService here works only because the module was loaded on the line above.
        ServiceLocator.trainingService = trainingService
    }
}
