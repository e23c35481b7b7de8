/*
 * An androidx.startup initializer whose create builds an AnalysisApp, registers the analysis
 * module, and returns the app.
 */
package tech.velvivan.jalrivia.focusdata

import android.content.Context
import androidx.startup.Initializer
import app.text.registerModule
import di.report.AnalysisApp
import di.report.AnalysisModules

class FocusDataInitializer : Initializer<Any> {
    /**
     * The list is empty, so no initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()

    override fun create(context: Context): Any {
        val app = AnalysisApp()
        registerModule(AnalysisModules.analysisModule)
        return app
    }
}
