/*
 * Gives androidx.startup a JalriViaApp whose initServices has run with the given context. With no
 * dependencies, it runs without other initializers first.
 */
package tech.velvivan.jalrivia.training

import android.content.Context
import androidx.startup.Initializer
import di2.JalriViaApp

class TrainingInitializer: Initializer<JalriViaApp> {
    override fun create(context: Context): JalriViaApp {
        return JalriViaApp().apply {
            initServices(context)
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
