/*
 * Registers the course dependency module at app startup, then publishes the resolved preference
 * service to ServiceLocator for code that does not use the container.
 */
package app.preference

import android.content.Context
import app.base.BaseApplication
import app.text.registerModule
import coroutine.getContainer
import locator.ServiceLocator
import app.service.PreferenceServiceApi

class CourseApplication : BaseApplication() {

    val preferenceServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getContainer().get<PreferenceServiceApi>()
    }

    fun initModules(application: Context) {
        registerModule(CourseModules.courseModule)
        // Read only after registration, because the PreferenceServiceApi binding is declared in
        // courseModule; the synchronized lazy resolves it once.
        ServiceLocator.preferenceService = preferenceServiceLazy.value
    }

    override fun onCreate() {
        super.onCreate()
        initModules(this)
    }
}
