/*
 * Acts as an App Startup initializer: it builds a DemoApplication, calls initDependencies on it
 * with the given context, and returns it.
 */
package tech.velvivan.jalrivia.promote

import android.content.Context
import di.DemoApplication
import androidx.startup.Initializer

class PromoteInitializer : Initializer<DemoApplication> {

    /**
     * The list is empty, so no other initializer is required to run before this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf<Class<out Initializer<*>>>()
    }

    override fun create(context: Context): DemoApplication {
        return DemoApplication().apply { initDependencies(context) }
    }
}
