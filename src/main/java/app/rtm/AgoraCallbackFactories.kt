package app.rtm

import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage

/**
 * Factories AgoraRtmHelper uses for its channel and client listeners and for the result callbacks
 * of its RTM calls.
 */
fun createChannelCallback(
    payloadHandler: (RtmMessage) -> Unit,
    membersChangeHandler: (Int) -> Unit,
    memberJoinHandler: (String) -> Unit,
): RtmChannelListener = AgoraChannelListener(payloadHandler, membersChangeHandler, memberJoinHandler)

fun createClientListener(
    messageHandler: (RtmMessage) -> Unit,
    reconnectHandler: () -> Unit,
    tokenExpiredHandler: () -> Unit,
): RtmClientListener = AgoraClientListener(messageHandler, reconnectHandler, tokenExpiredHandler)

fun createLoginCallback(): ResultCallback<Void> = AgoraResultCallbacks.loginCallback

fun createTokenUpdateCallback(): ResultCallback<Void> = AgoraResultCallbacks.tokenUpdateCallback

fun createPeerMessageSendCallback(): ResultCallback<Void> = AgoraResultCallbacks.peerMessageCallback

fun createJoinCallback(): ResultCallback<Void> = AgoraResultCallbacks.joinChannelCallback

fun createMessageSendCallback(): ResultCallback<Void> = AgoraResultCallbacks.channelMessageCallback

/** Re-runs the RTM setup (client login and channel join) after the token was rejected. */
fun AgoraRtmHelper.initialAgoraRtmSystem() = initialize()
