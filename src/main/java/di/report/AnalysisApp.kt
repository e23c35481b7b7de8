/*
 * Registers the analysis module after the base application's own onCreate runs.
 */
package di.report

import app.base.BaseApplication
import app.text.registerModule

class AnalysisApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        registerModule(AnalysisModules.analysisModule)
    }
}
