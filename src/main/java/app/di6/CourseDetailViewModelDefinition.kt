/*
 * Builds a RepositoryViewModel whose repository is the unqualified CourseRepository from the given
 * scope; p2 is unused, so lookup parameters are dropped.
 */
package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.game.colorful.RepositoryViewModel
import ug.CourseRepository

object CourseDetailViewModelDefinition : Function2<Scope, ParametersHolder, RepositoryViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): RepositoryViewModel {
        return RepositoryViewModel(
            repository = p1.get(CourseRepository::class, null, null)
        )
    }
}
