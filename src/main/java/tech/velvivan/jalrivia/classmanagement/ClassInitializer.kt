/*
 * Builds a MainApplication for androidx.startup and runs its initServices with the startup
 * context.
 */
package tech.velvivan.jalrivia.classmanagement

import android.content.Context
import androidx.startup.Initializer
import app.request.MainApplication

class ClassInitializer : Initializer<MainApplication> {
    override fun create(context: Context): MainApplication {
        return MainApplication().apply {
            initServices(context)
        }
    }

    /**
     * The list is empty, so no other initializer has to run before this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
