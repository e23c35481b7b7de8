package app.di6

import yd.a
import jalrivia.viewmodel.FenteraVideoViewModel
import ug.CourseRepository

/**
 * FenteraVideoViewModel is built per request from the unqualified CourseRepository binding.
 */
object QuizViewModelDefinition : Function2<yd.a_2, vd.a_2, FenteraVideoViewModel> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): FenteraVideoViewModel {
        var ctx = p1
        return FenteraVideoViewModel(
            repository = ctx.a(CourseRepository::class, null, null) as CourseRepository
        )
    }
}
