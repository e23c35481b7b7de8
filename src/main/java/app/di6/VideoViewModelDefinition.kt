/*
 * Gives Koin a function that creates VideoViewModel from the scope that resolves it.
 */
package app.di6

import course.video.VideoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a VideoViewModel on the course module's CourseRepository.
 */
object VideoViewModelDefinition : Function2<Scope, ParametersHolder, VideoViewModel> {
    /**
     * Every invocation returns a new object, with the repository resolved by class and no
     * qualifier.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): VideoViewModel =
        VideoViewModel(p1.get(CourseRepository::class, null, null))
}
