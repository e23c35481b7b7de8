/*
 * Android Startup initializer with no prerequisites. It builds the live-class module, loads the
 * app Koin module, and publishes the module's service through ServiceLocator before returning it.
 */
package tech.velvivan.jalrivia.liveclass

import android.content.Context
import app.di5.AppModules
import app.di.LiveClassModuleKt
import app.service.ServiceLocator
import androidx.startup.Initializer

class LiveClassInitializer : Initializer<LiveClassModuleKt> {
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context): LiveClassModuleKt {
        val liveClassModule = LiveClassModuleKt()
        org.koin.core.context.loadKoinModules(AppModules.appModule)
        ServiceLocator.liveClassService = liveClassModule.koinService
        return liveClassModule
    }
}
