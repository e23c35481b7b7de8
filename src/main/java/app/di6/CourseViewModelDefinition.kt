package app.di6

import yd.a
import galnotro.GalnoTroViewModel
import ug.CourseRepository

/**
 * Builds a new GalnoTroViewModel per request; p2 is not read.
 */
object CourseViewModelDefinition : Function2<yd.a_2, vd.a_2, GalnoTroViewModel> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): GalnoTroViewModel {
        var ctx = p1
        // The cast throws ClassCastException if the unqualified CourseRepository lookup yields
        // another type.
        return GalnoTroViewModel(
            repository = ctx.a(CourseRepository::class, null, null) as CourseRepository
        )
    }
}
