package app.di6

import yd.a
import app.game.colorful.RepositoryViewModel
import ug.CourseRepository

/**
 * Builds RepositoryViewModel from the unqualified CourseRepository binding; p2 is ignored.
 */
object CourseDetailViewModelDefinition : Function2<yd.a_2, vd.a_2, RepositoryViewModel> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): RepositoryViewModel {
        var ctx = p1
        return RepositoryViewModel(
            repository = ctx.a(CourseRepository::class, null, null) as CourseRepository
        )
    }
}
