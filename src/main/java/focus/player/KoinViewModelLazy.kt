package focus.player

import focus.common.Listener
import app.download.VideoDownloadProxy
import org.koin.core.parameter.ParametersDefinition
import app.resolve.Scope

/**
 * Each invocation resolves VideoDownloadProxy from koinScope without a qualifier or parameters.
 */
class KoinViewModelLazy(private val koinScope: Scope, qualifier: Listener?, parameters: ParametersDefinition?) :
    Function0<VideoDownloadProxy> by {
        koinScope.get(VideoDownloadProxy::class, null, null)
    }
