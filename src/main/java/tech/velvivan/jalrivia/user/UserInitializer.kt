package tech.velvivan.jalrivia.user

import android.content.Context
import app.di2.App
import z1.b_2

class UserInitializer: b_2<Any> {
    override fun a(): MutableList<Class<out b_2<*>>> {
        // Returns a new empty list on every call, never a shared instance.
        return ArrayList()
    }

    override fun b(context: Context): Any {
        val app = App()
        // Services are initialised before the App object is returned.
        app.initServices(context)
        return app
    }

}
