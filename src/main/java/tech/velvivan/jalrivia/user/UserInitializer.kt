/*
 * Runs at app launch through AndroidX App Startup, creating an App and initializing its services
 * with the context.
 */
package tech.velvivan.jalrivia.user

import android.content.Context
import app.di2.App
import androidx.startup.Initializer

class UserInitializer: Initializer<Any> {
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // Empty list: no other initializer must run first.
        return ArrayList()
    }

    override fun create(context: Context): Any {
        val app = App()
        app.initServices(context)
        return app
    }

}
