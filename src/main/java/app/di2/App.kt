/*
 * Application that loads the app Koin module when it is created, then publishes the UserSession
 * singleton through ServiceLocator.
 */
package app.di2

import android.content.Context
import app.base.BaseApplication
import org.koin.android.ext.android.getKoin
import org.koin.core.context.loadKoinModules
import locator.ServiceLocator

class App : BaseApplication() {
    private val userSession: UserSession by lazy {
        getKoin().get<UserSession>(UserSession::class, null, null)
    }

    override fun onCreate() {
        super.onCreate()
        initServices(this);
    }

    fun initServices(context: Context) {
        // This must run first, because userSession is resolved lazily from Koin and needs this
        // module already loaded.
        loadKoinModules(AppModules.appModule)
        ServiceLocator.userService = userSession
    }
}
