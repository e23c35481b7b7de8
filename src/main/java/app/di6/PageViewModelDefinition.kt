package app.di6

import yd.a
import course.line.viewmodel.FensaZoViewModel
import ug.CourseRepository

/**
 * FensaZoViewModel needs only CourseRepository, resolved by class without qualifier; p2 unused.
 */
object PageViewModelDefinition : Function2<yd.a_2, vd.a_2, FensaZoViewModel> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): FensaZoViewModel {
        var ctx = p1
        return FensaZoViewModel(
            repository = ctx.a(CourseRepository::class, null, null) as CourseRepository
        )
    }
}
