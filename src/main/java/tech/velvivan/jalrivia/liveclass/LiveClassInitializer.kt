package tech.velvivan.jalrivia.liveclass

import android.content.Context
import app.di5.AppModules
import app.di.LiveClassModuleKt
import app.service.ServiceLocator
import z1.b_2

/**
 * Depends on nothing else, since a returns an empty list.
 */
class LiveClassInitializer : b_2<LiveClassModuleKt> {
    override fun a(): MutableList<Class<out b_2<*>>> {
        return mutableListOf()
    }

    /**
     * Koin modules are loaded before koinService.value is read, so the service lookup can resolve
     * them.
     */
    override fun b(context: Context): LiveClassModuleKt {
        val liveClassModule = LiveClassModuleKt()
        org.koin.core.context.loadKoinModules(AppModules.appModule)
        ServiceLocator.liveClassService = liveClassModule.koinService.value
        return liveClassModule
    }
}
