/*
 * Application class that, on creation, registers appModule with Koin and then stores the
 * Koin-resolved CourseService in ServiceLocator.
 */
package app.di6

import android.content.Context
import app.base.BaseApplication
import courseservice.CourseService
import org.koin.android.ext.android.getKoin
import org.koin.core.context.loadKoinModules
import servicelocator.ServiceLocator

class CourseApp : BaseApplication(){
    private val courseService by lazy {
        getKoin().get<CourseService>()
    }

    fun initServices(context: Context) {
        // Koin
        loadKoinModules(listOf(appModule))

        // Reading courseService here runs its lazy Koin lookup, so this must come after the
        // modules are loaded.
        ServiceLocator.courseService = courseService
    }

    override fun onCreate() {
        super.onCreate()
        initServices(this)
    }
}
