/*
 * Adapts the RTM client listener to three callbacks: peer text messages, a reconnect request when
 * the connection is aborted, and token expiry. Every other event, including peer status, image and
 * file messages and media progress, is only logged. The holder of this listener supplies the
 * reactions, so reconnecting and refreshing the token happen outside this class.
 */
package app.rtm

import android.util.Log
import app.log.Logs
import app.text.captureToSentry
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.RtmStatusCode

class AgoraClientListener(
    private val messageCallback: (RtmMessage) -> Unit,
    private val reconnectCallback: () -> Unit,
    private val tokenExpiredCallback: () -> Unit,
): RtmClientListener {

    /**
     * @param state 当前连接状态
     * @param reason 原因
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // Only CONNECTION_STATE_ABORTED triggers reconnectCallback; every other state and every
        // reason code is just logged.
        Logs.tag("AgoraRtmHelper").log("Rtm连接状态变化, state = $state & reason = $reason")
        // 掉线重连
        if (state == RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED) {
            Logs.tag("AgoraRtmHelper").println(Log.DEBUG, null, "rtm 掉线了，尝试重连")
            reconnectCallback()
        }
    }

    override fun onPeersOnlineStatusChanged(map: MutableMap<String, Int>?) {
        Logs.tag("AgoraRtmHelper").log("onPeersOnlineStatusChanged, map = $map")
    }

    override fun onMessageReceived(message: RtmMessage?, peerId: String?) {
        Logs.tag("AgoraRtmHelper").log("onMessageReceived, message = ${message?.text} & peerId = $peerId")
        // Null messages are dropped, as in the channel listener, so messageCallback never sees
        // null.
        message?.let(messageCallback)
    }

    override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {
        // Image, file and media progress events are logged only; nothing is downloaded or
        // forwarded.
        Logs.tag("AgoraRtmHelper").log("onImageMessageReceivedFromPeer, message = ${message?.text} & peerId = $peerId")
    }

    override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {
        Logs.tag("AgoraRtmHelper").log("onFileMessageReceivedFromPeer, message = ${message?.text} & peerId = $peerId")
    }

    override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, l: Long) {
        Logs.tag("AgoraRtmHelper").log("onMediaUploadingProgress, progress = $progress & l = $l")
    }

    override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, l: Long) {
        Logs.tag("AgoraRtmHelper").log("onMediaDownloadingProgress, progress = $progress & l = $l")
    }

    override fun onTokenExpired() {
        "rtm token过期".captureToSentry()
        Logs.tag("AgoraRtmHelper").println(Log.DEBUG, null, "rtm token过期")
        // Reported and logged before the callback, so the expiry is recorded even if the callback
        // throws.
        tokenExpiredCallback()
    }
}
