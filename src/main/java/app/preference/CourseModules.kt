/*
 * Declares the course feature's dependency graph: three service interfaces created by the
 * ServiceFactory bound under the name authorized_retrofit, three repositories and a preference
 * service built on them, and five view models. Each get() is resolved by the parameter type it
 * fills, so the order of entries here does not matter.
 */
package app.preference

import app.ixlatia.AboutViewModel
import app.ixlatia.IxlaTiaViewModel
import app.ixlatia.FeedbackViewModel
import app.ixlatia.MessageViewModel2
import app.ixlatia.MessageViewModel
import app.text.createModule
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import network.ServiceFactory
import preference.domain.IxlaTiaRepository
import preference.domain.MessageRepository
import preference.domain.PreferenceRepository
import app.service.PreferenceServiceApi
import service.api.AwardStageService
import service.api.FeedbackService
import service.api.MessagePushService

object CourseModules {
    val courseModule = createModule {
        // The qualifier picks one named ServiceFactory binding, and each create call returns an
        // implementation of the interface class passed in.
        single {
            get<ServiceFactory>(
                named("authorized_retrofit")
            ).create(
                MessagePushService::class.java
            )
        }
        single {
            get<ServiceFactory>(
                named("authorized_retrofit")
            ).create(
                FeedbackService::class.java
            )
        }
        single {
            get<ServiceFactory>(
                named("authorized_retrofit")
            ).create(
                AwardStageService::class.java
            )
        }
        single { PreferenceRepository(get()) }
        single { IxlaTiaRepository(get()) }
        single { MessageRepository(get()) }
        // The cast registers the instance under the interface type, which is the type
        // CourseApplication requests.
        single { PreferenceService(get(), get()) as PreferenceServiceApi }
        viewModel { FeedbackViewModel(get()) }
        viewModel { AboutViewModel(get()) }
        viewModel { IxlaTiaViewModel(get()) }
        viewModel { MessageViewModel2(get()) }
        // Unlike the other view models here, this one takes two dependencies.
        viewModel { MessageViewModel(get(), get()) }
    }
}
