package app.di5

import app.base.BaseApplication
import app.rtm.AgoraRtmHelper
import org.koin.android.ext.android.get

class AgoraRtmModule : BaseApplication() {
    companion object {
        val agoraRtmHelper by lazy { AgoraRtmHelper() }
    }

    /**
     * Resolved from Koin on first access, so Koin must be started by then.
     */
    val koinService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LiveClassController>()
    }
}
