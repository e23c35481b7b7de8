/*
 * Declares the analysis feature's dependencies: two API interfaces created through the factory
 * named authorized_retrofit, two repositories built on them, and four view models that each take
 * one dependency. Each get() receives whichever binding matches its constructor parameter type,
 * not the entry above it.
 */
package di.report

import api.focusdata.FocusDataApi
import api.focusdata.UserStatisticsApi
import app.focus.repository.ClassDataRepository
import app.focus.repository.GrowthRepository
import app.focusdata.viewmodel.ClassRankViewModel
import app.focusdata.viewmodel.GrowthProfileViewModel
import app.focusdata.viewmodel.GrowthRankViewModel
import app.focusdata.viewmodel.PromoteDataViewModel
import app.text.createModule
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import network.ServiceFactory

object AnalysisModules {
    val analysisModule = createModule {
        // Both API bindings are singles, so every repository that asks for the same type shares
        // one instance.
        single {
            get<ServiceFactory>(
                named("authorized_retrofit")
            ).create(
                FocusDataApi::class.java
            )
        }
        single {
            get<ServiceFactory>(
                named("authorized_retrofit")
            ).create(
                UserStatisticsApi::class.java
            )
        }
        single { ClassDataRepository(get()) }
        single { GrowthRepository(get()) }
        viewModel { ClassRankViewModel(get()) }
        viewModel { PromoteDataViewModel(get()) }
        viewModel { GrowthProfileViewModel(get()) }
        viewModel { GrowthRankViewModel(get()) }
    }
}
