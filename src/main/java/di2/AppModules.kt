/*
 * Koin module that wires the training feature: services and the repository are singletons, while
 * view models get a new instance per owner.
 */
package di2

import api.ApiService
import api.CacheApiService
import app.training2.PreClassTrainingViewModel
import app.training2.PreClassTrainingViewModel2
import app.training2.TrainingCategoryViewModel
import app.training2.TrainingIntroViewModel
import app.training2.TrainingMainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import service.TrainingService
import training2.TrainingRepository

val appModule = module {
    // The get() resolves the TrainingRepository declared below, so both must be in a loaded
    // module.
    single<TrainingService> { TrainingServiceImpl(get()) }
    // Two Retrofit instances must be registered elsewhere under these qualifiers; an unmatched
    // name fails when first resolved.
    single<ApiService> { get<Retrofit>(named("authorized_retrofit")).create(ApiService::class.java) }
    single<CacheApiService> { get<Retrofit>(named("cache_retrofit")).create(CacheApiService::class.java) }
    // Both arguments are resolved by type, presumably from the two API services above.
    single { TrainingRepository(get(), get()) }
    viewModel { TrainingMainViewModel(get()) }
    viewModel { TrainingCategoryViewModel(get()) }
    viewModel { PreClassTrainingViewModel2(get()) }
    viewModel { PreClassTrainingViewModel(get()) }
    viewModel { TrainingIntroViewModel() }
}
