/*
 * Declares a Koin module that wires the resource API, the repository, the preference editor, the
 * onboarding adapter and two view models; the singles are shared, while the adapter is built anew
 * on each request.
 */
package di.modules

import app.focus.ui.OnboardingPagerAdapter
import jalrivia.resource.api.ResourceApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import teacher.repository.TeacherRepository as CourseRepository
import retrofit2.Retrofit
import teacher.viewmodel.MainViewModel
import teacher.viewmodel.PreferenceViewModel

@Suppress("unused")
val appModule = module {
    // API
    single { get<Retrofit>(named("authorized_retrofit")).create(ResourceApi::class.java) }

    // Repository
    single { CourseRepository(get(), get()) }

    // preference
    single { ContextPreferenceEditor(get()) }

    factory { OnboardingPagerAdapter(get()) }

    // ViewModel
    viewModel { PreferenceViewModel(get()) }
    viewModel { MainViewModel(get(), get()) }
}
