/*
 * Registers the live-class dependency graph in a Koin module: six singletons and nine view models.
 * Each definition hands creation to a factory object, which pulls its constructor arguments from
 * the scope. Dependencies are therefore resolved when something is looked up, not in the order of
 * these calls. Each single is built once per Koin container, on first request, and every later
 * lookup gets that same object. Each viewModel definition gives each ViewModelStoreOwner its own
 * instance.
 */
package app.di5

import app.liveclass.viewmodel.CalculatedFocusViewModel
import app.liveclass.viewmodel.DistributionViewModel
import app.liveclass.viewmodel.GroupListViewModel
import app.liveclass.viewmodel.LiveClassControlViewModel
import app.liveclass.viewmodel.LiveClassStarterViewModel
import app.liveclass.viewmodel.LiveClassViewModel
import app.liveclass.viewmodel.RankMarkingViewModel
import app.liveclass.viewmodel.StudentInfoViewModel
import app.liveclass.viewmodel.TeachingProgressViewModel
import app.liveclass2.LiveStudentRepository
import componentbase.focusstats.LiveClassRepository
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import liveclass.LiveClassApi
import org.koin.core.scope.get
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import tech.velvivan.jalrivia.liveclass.data.services.local.LiveClassDatabase

object AppModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // The controller is built from one scope lookup, whose type is inferred from its
        // constructor.
        module.single<LiveClassController>(
            definition =  SingleRepositoryFactory
        )
        // Its factory also stores the database in LiveClassDatabase.instance, so this single and
        // that static field hold the same object.
        module.single<LiveClassDatabase>(
            definition =  LiveClassDatabaseFactory
        )
        // The repository is built over the database single, so resolving it also triggers creation
        // of the database.
        module.single<LiveStudentRepository>(
            definition = LiveClassDaoFactory
        )
        // This needs a Retrofit bound under the authorized_retrofit qualifier in the same
        // container, or resolution throws.
        module.single<LiveClassApi>(
            definition = AuthorizedRetrofitFactory
        )
        // This repository takes two scope lookups, whose types come from its constructor
        // parameters.
        module.single<LiveClassRepository>(
            definition = SingleServiceFactory
        )
        // The class-control screen's local broadcasts (pause, resume, cancel of a pushed course).
        module.single<LocalBroadcastManager>(definition = { LocalBroadcastManager.getInstance(get()) })

        module.viewModel<LiveClassViewModel>(
            definition =  LiveClassViewModelFactory
        )
        module.viewModel<DistributionViewModel>(
            definition =  DistributionViewModelFactory
        )
        module.viewModel<CalculatedFocusViewModel>(
            definition =  CalculatedFocusViewModelFactory
        )
        module.viewModel<GroupListViewModel>(
            definition =  GroupListViewModelFactory
        )
        // Its factory fills two constructor parameters from the scope, while each of the other
        // view-model factories fills one.
        module.viewModel<LiveClassControlViewModel>(
            definition =  PoemViewModelFactory
        )
        module.viewModel<LiveClassStarterViewModel>(
            definition =  SingleViewModelFactory
        )
        module.viewModel<TeachingProgressViewModel>(
            definition =  TeachingProgressViewModelFactory
        )
        module.viewModel<RankMarkingViewModel>(
           definition =  CourseViewModelFactory
        )
        module.viewModel<StudentInfoViewModel>(
           definition =  StudentInfoViewModelFactory
        )
    }
}
