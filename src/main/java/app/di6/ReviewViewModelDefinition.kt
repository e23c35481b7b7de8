package app.di6

import yd.a
import jalrivia.viewmodel.FenteraHybridViewModel
import ug.CourseRepository

/**
 * FenteraHybridViewModel gets the CourseRepository binding resolved by class, no qualifier; p2
 * ignored.
 */
object ReviewViewModelDefinition : Function2<yd.a_2, vd.a_2, FenteraHybridViewModel> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): FenteraHybridViewModel {
        var ctx = p1
        return FenteraHybridViewModel(
            repository = ctx.a(CourseRepository::class, null, null) as CourseRepository
        )
    }
}
