/*
 * Declares the app's Koin module, wiring the API client, repository, service and view models to
 * the definition objects that build them. Each entry forwards its scope and parameters to that
 * object, so the constructor arguments are decided there.
 */
package di

import app.promote.viewmodel.CourseViewModel
import app.promote.viewmodel.HomeworkCardViewModel
import app.promote.viewmodel.PromoteCourseViewModel
import app.promote.viewmodel.PromoteMainViewModel
import network.CourseApi
import org.koin.dsl.module
import promote.repository.PromoteRepository
import promote.api.PromoteService

object KoinModules {

    /**
     * Single entries are built once and shared by every later request; factory entries build a
     * fresh view model each time one is requested.
     */
    val appModule = module {
        // api
        single<CourseApi> {
            AuthorizedApiDefinition(this, it)
        }

        // repositories
        single<PromoteRepository> {
            RepositoryDefinition(this, it)
        }

        // use cases
        single<PromoteService> {
            // The definition returns a CourseLauncher, so that instance is what any request for
            // PromoteService receives.
            UseCaseDefinition(this,it)
        }

        // view model
        factory<PromoteMainViewModel>{
            PromoteMainViewModelDefinition(this,it)
        }

        factory<CourseViewModel>{
            CourseViewModelDefinition(this,it)
        }

        factory<PromoteCourseViewModel>{
            PromoteCourseViewModelDefinition(this,it)
        }

        factory<HomeworkCardViewModel>{
            HomeworkCardViewModelDefinition(this,it)
        }
    }

}
