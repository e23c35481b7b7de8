/*
 * Each invocation constructs a new ImageLoader from one scope-resolved dependency.
 */
package app.di4

import image.ImageLoader
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

val ImageLoaderModule: Scope.(DefinitionParameters) -> ImageLoader = {
    ImageLoader(get())
}
