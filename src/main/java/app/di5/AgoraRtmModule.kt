/*
 * Keeps one lazily created AgoraRtmHelper in the companion, and each of its accessors returns that
 * same object. It also fetches a LiveClassController from Koin on first access.
 */
package app.di5

import app.base.BaseApplication
import app.rtm.AgoraRtmHelper
import org.koin.android.ext.android.get

class AgoraRtmModule : BaseApplication() {
    companion object {
        val agoraRtmHelper by lazy { AgoraRtmHelper() }
        // Other names the callers use for the same helper.
        val instance get() = agoraRtmHelper
        @JvmName("instanceOf") fun getInstance() = agoraRtmHelper
        fun getIns() = agoraRtmHelper
    }

    val koinService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LiveClassController>()
    }
}
