/*
 * Each invocation looks up VideoDownloadProxy in koinScope, with no qualifier and no parameters.
 */
package focus.player

import org.koin.core.qualifier.Qualifier
import app.download.VideoDownloadProxy
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope

class KoinViewModelLazy(private val koinScope: Scope, qualifier: Qualifier?, parameters: ParametersDefinition?) :
    Function0<VideoDownloadProxy> by {
        koinScope.get(VideoDownloadProxy::class, null, null)
    }
