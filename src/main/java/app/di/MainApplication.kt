/*
 * Application class that, in onCreate, loads the reporting Koin module and then publishes the
 * resolved ReportService singleton through ServiceLocator.
 */
package app.di

import android.content.Context
import app.base.BaseApplication
import org.koin.android.ext.android.getKoin
import org.koin.core.context.loadKoinModules
import report.locator.ServiceLocator
import report.service.ReportService

class MainApplication : BaseApplication() {
    private val reportServiceLazy: Lazy<ReportService> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<ReportService>()
        }

    public override fun onCreate() {
        super.onCreate()
        initReporting(this)
    }

    fun initReporting(context: Context) {
        // Must run before the lazy value below is read, because appModule is what supplies the
        // ReportService definition.
        loadKoinModules(appModule)
        ServiceLocator.reportService = reportServiceLazy.value
    }
}
