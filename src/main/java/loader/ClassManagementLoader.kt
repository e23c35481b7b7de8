package loader

import android.content.Context
import api.classmanagement.ClassManagementApi
import app.classinfo.ClassRepositoryImpl
import app.classmanagement.viewmodel.ClassListViewModel
import app.classmanagement.viewmodel.ClassMainViewModel
import app.classmanagement.viewmodel.ClearanceConfigViewModel
import app.classmanagement.viewmodel.StudentListViewModel
import app.classmanagement.viewmodel.StudentPagingViewModel
import classmanagement.ClassRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import services.ServiceLocator

/**
 * Starts the class-management feature: registers its API, repository and view models, and
 * publishes the class service the other features read the selected class from.
 */
class ClassManagementLoader {

    private val classModule = module {
        single { get<Retrofit>(named("authorized_retrofit")).create(ClassManagementApi::class.java) }
        single { ClassRepository(get(), get()) }
        single { ClassRepositoryImpl(get()) }

        viewModel { ClassListViewModel(get()) }
        viewModel { ClassMainViewModel(get()) }
        viewModel { StudentListViewModel(get()) }
        viewModel { StudentPagingViewModel(get()) }
        viewModel { ClearanceConfigViewModel(get()) }
    }

    fun load(context: Context) {
        loadKoinModules(classModule)
        ServiceLocator.classService = GlobalContext.get().get<ClassRepositoryImpl>()
    }
}
