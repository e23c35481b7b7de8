/*
 * Runs reporting setup through androidx.startup, with no dependencies. create builds a new
 * MainApplication and calls initReporting on it with the supplied context.
 */
package tech.velvivan.jalrivia.report

import android.content.Context
import androidx.startup.Initializer
import app.di.MainApplication

class ReportInitializer : Initializer<MainApplication> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf<Class<out Initializer<*>>>()
    }

    override fun create(context: Context): MainApplication {
        return MainApplication().apply {
            initReporting(context)
        }
    }
}
