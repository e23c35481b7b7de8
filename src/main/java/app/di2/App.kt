package app.di2

import android.content.Context
import app.base.BaseApplication
import locator.ServiceLocator

class App : BaseApplication() {
    /**
     * Lazy, so the lookup runs only after initServices has loaded the module.
     */
    private val userSession: UserSession by lazy {
        jc.r0_2.g(this).a<UserSession>(UserSession::class, null, null)
    }

    override fun onCreate() {
        super.onCreate()
        initServices(this);
    }

    fun initServices(context: Context) {
        yb.b_2.w(AppModules.appModule)
        // The first read of userSession happens here, after the module is loaded.
        ServiceLocator.setUserService(userSession)
    }
}
