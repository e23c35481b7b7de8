/*
 * Creates a VideoViewModel with the single dependency the Koin scope resolves for its constructor
 * parameter.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import course.video.VideoViewModel

object VideoViewModelFactory : (Scope, DefinitionParameters) -> VideoViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        VideoViewModel(scope.get())
}
