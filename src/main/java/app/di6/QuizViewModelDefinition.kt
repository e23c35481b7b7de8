/*
 * AppModuleDefinition uses this object to build FenteraVideoViewModel; the repository comes from
 * scope p1, and p2 is never read, so parameters passed at lookup are ignored.
 */
package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import jalrivia.viewmodel.FenteraVideoViewModel
import ug.CourseRepository

/**
 * FenteraVideoViewModel is built per request from the unqualified CourseRepository binding.
 */
object QuizViewModelDefinition : Function2<Scope, ParametersHolder, FenteraVideoViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): FenteraVideoViewModel {
        return FenteraVideoViewModel(
            repository = p1.get(CourseRepository::class, null, null)
        )
    }
}
