package app.request

import android.content.Context
import app.base.BaseApplication
import loader.ClassManagementLoader

/**
 * Feature holder of class management: its initializer creates it and calls [initServices].
 */
class MainApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        initServices(this)
    }

    fun initServices(context: Context) {
        ClassManagementLoader().load(context)
    }
}
