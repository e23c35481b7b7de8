/*
 * Each invocation constructs a new VideoDownloadProxy from one scope-resolved dependency.
 */
package app.di4

import app.download.VideoDownloadProxy
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

val ProviderModule: Scope.(DefinitionParameters) -> VideoDownloadProxy = {
    VideoDownloadProxy(get())
}
