/*
 * Runs one Agora RTM client and one class channel for a live class. Construction builds the client
 * with listeners that route incoming messages to onReceiveMessage and hand it initialize and a
 * token-renewal lambda, then starts an hourly token renewal. initialize logs in with a fetched
 * token and joins a channel named from the current class id. FINISH_TRAINING messages are counted
 * against onlineCount to decide when the training push ends, and STUDENT_DATA messages forward EEG
 * data to the repository. Members who join get peer messages that sync the class and class-control
 * state.
 */
package app.rtm

import android.content.Context
import app.di.ServiceLocator
import app.globals.ApplicationHolder
import app.log.Logs
import liveclass.timer.TimerControl as Releasable
import componentbase.focusstats.LiveClassRepository as LiveClassServiceV2
import app.ui.isDebuggable
import classroom.report.ClassTrainStats
import classroom.report.PushType
import com.google.gson.Gson
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import tech.velvivan.componentbase.data.model.RtmPayload
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassEeg

/**
 * Coroutines launched here run in MainScope, so they use the main dispatcher unless another is
 * given.
 */
class AgoraRtmHelper : CoroutineScope by MainScope() {

    /**
     * Released by release() and clearPush(), and exposed as trainingPlayer.
     */
    @JvmField var heldResource: Releasable? = null

    val rtmClient: RtmClient
    private val channelListener: RtmChannelListener
    var channel: RtmChannel? = null
    /**
     * Raised once per FINISH_TRAINING message while trainingFinished is false, and compared with
     * onlineCount.
     */
    var finishCount = 0
    /**
     * Holds the channel member count minus one, so a reported count of 5 gives 4.
     */
    var onlineCount = 0
    @JvmField var trainingStats: ClassTrainStats? = null
    /**
     * Starts true, so FINISH_TRAINING messages are ignored until other code sets this to false.
     */
    var trainingFinished = true
    /**
     * Koin's global context must already be started when this class is built, but the repository
     * is resolved only on the first read of liveClassService.
     */
    private val serviceLazy = GlobalContext.get().inject<LiveClassServiceV2>()
    val liveClassService get() = serviceLazy.value

    init {
        // Built before the client because joinRtmChannel passes it to every channel it creates.
        channelListener = createChannelCallback(
                payloadHandler = ::onReceiveMessage,
                membersChangeHandler = {
                    onlineCount = it - 1
                },
                memberJoinHandler = ::sendSyncStateMessage
        )
        rtmClient = RtmClient.createInstance(
                ApplicationHolder.sApplication.applicationContext,
                "YOUR_AGORA_APP_ID",
                createClientListener(
                        ::onReceiveMessage,
                        ::initialize,
                        { launch { renewRtmToken() } }
                )
        )

        // 定期刷新 RTM token
        launch {
            // The loop renews the token every 3,600,000 ms, that is every hour, so the first
            // renewal comes an hour after construction.
            while (isActive) {
                delay(3600_000)
                renewRtmToken()
            }
        }
    }

    fun initialize() {
        Logs.debug("AgoraRtmHelper, initialize")
        // Login and join run in order in one coroutine, so if the token fetch throws, the channel
        // is not joined and the error is only logged.
        launch {
            try {
                doRtmLogin()
                joinRtmChannel()
            } catch (error: Exception) {
                Logs.error(error, "AgoraRtmHelper, initialize${error.stackTrace}")
            }
        }
    }

    /**
     * The info text is inserted raw, so it must already be valid JSON; with a type value of 2 and
     * info "{}" the result is {"trainingType":2,"info":{}}.
     */
    fun buildTrainingMessage(type: TrainingType, info: String) =
            """
                {
                    "trainingType":${type.type},
                    "info":$info
                }
            """.trimIndent()

    fun release() {
        heldResource?.release()
    }

    /**
     * Does nothing while no channel exists, and runCatching swallows any error thrown while
     * building or sending the message.
     */
    fun sendToChannel(payload: RtmPayload) {
        if (channel != null) {
            runCatching {
                val message = rtmClient.createMessage()
                message.text = Gson().toJson(payload)
                val sendMessageOptions = SendMessageOptions()
                sendMessageOptions.enableOfflineMessaging = false
                channel?.sendMessage(message, sendMessageOptions, createMessageSendCallback())
            }
        }
    }

    // 消息发送给对方
    // Names the class-control screen uses: the running training's timer, its control item, and
    // clearing the push.
    val trainingPlayer: Releasable? get() = heldResource
    val currentControl get() = trainingStats
    fun clearPush() = release()

    /** Same as [sendToChannel]: the payload goes to every student in the channel. */
    fun sendMessage(payload: RtmPayload) = sendToChannel(payload)

    /**
     * Unlike sendToChannel, exceptions here are not caught and reach the caller.
     */
    fun sendToPeer(uid: String, payload: RtmPayload) {
        val message = rtmClient.createMessage()
        message.text = Gson().toJson(payload)
        val sendMessageOptions = SendMessageOptions()
        sendMessageOptions.enableOfflineMessaging = false
        rtmClient.sendMessageToPeer(uid, message, sendMessageOptions, createPeerMessageSendCallback())
    }

    // 向新加入的成员同步当前上课状态
    private fun sendSyncStateMessage(uid: String) {
        // The first message takes its state from ServiceLocator's service, and the second takes
        // its state and class type from the injected repository.
        val action =
                if (ServiceLocator.liveClassService.isClassStarted) {
                    "tech.velvivan.action.START_CLASS"
                } else {
                    "tech.velvivan.action.STOP_CLASS"
                }
        sendToPeer(uid, RtmPayload(action))
        sendToPeer(uid, RtmPayload(if (liveClassService.isStarted) {
            "tech.velvivan.action.START_CLASS_CONTROL"
        } else {
            "tech.velvivan.action.STOP_CLASS_CONTROL"
        }, liveClassService.liveClassType.toString()))
    }

    /**
     * Errors from the token fetch or renewal are swallowed, and the next attempt comes from the
     * loop or the client callback.
     */
    private suspend fun renewRtmToken() {
        runCatching {
            val id = ServiceLocator.userService.currentUser.userId.toLong()
            val token = liveClassService.fetchAgoraRtmToken(id)
            rtmClient.renewToken(token, createTokenUpdateCallback())
        }
    }

    private fun onReceiveMessage(message: RtmMessage) {
        runCatching {
            // Malformed JSON is swallowed by runCatching, and the return below leaves the whole
            // function.
            val payload = Gson().fromJson(message.text, RtmPayload::class.java)
            when (payload.action) {
                "tech.velvivan.action.FINISH_TRAINING" -> {
                    if (trainingFinished)
                        return
                    launch(Dispatchers.Main) {
                        finishCount++

                        trainingStats?.finishCount = finishCount
                        trainingStats?.studentCount = onlineCount

                        Logs.tag("AgoraRtmHelper").info("FINISH_TRAINING, finishCount = $finishCount & onlineCount = $onlineCount")
                        // With onlineCount 4, the fourth finish unpauses and sets FINISH_PUSH,
                        // while earlier finishes only publish the stats; with onlineCount 0 the
                        // first finish ends the push.
                        if (finishCount >= onlineCount) {
                            liveClassService.isPaused = false
                            liveClassService.roomState.value = PushType.FINISH_PUSH
                            liveClassService.sessionState.value = trainingStats
                        } else {
                            liveClassService.sessionState.value = trainingStats
                        }
                    }
                }
                "tech.velvivan.action.STUDENT_DATA" -> {
                    // The data field is parsed again as its own JSON, and a null result is
                    // skipped.
                    Gson().fromJson(payload.data, LiveClassEeg::class.java)?.let { eeg ->
                        launch {
                            liveClassService.updateStudentEeg(eeg)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private suspend fun doRtmLogin() {
        Logs.debug("AgoraRtmHelper, doRtmLogin")
        val id = ServiceLocator.userService.currentUser.userId.toLong()
        val token = liveClassService.fetchAgoraRtmToken(id)
        // Logging out first lets a repeated initialize replace an existing session.
        rtmClient.logout(null)
        rtmClient.login(token, "$id", createLoginCallback())
    }

    private fun joinRtmChannel() {
        Logs.debug("AgoraRtmHelper, joinRtmChannel")
        val classId = ServiceLocator.classService.current().classId
        // Debuggable builds use a separate test channel name for the same class.
        val channelId = if (GlobalContext.get().get<Context>().isDebuggable()) {
            "Focus_Live_Course_Channel_Test_$classId"
        } else {
            "Focus_Live_Course_Channel_$classId"
        }
        // Any earlier channel is left and released before it is replaced.
        channel?.leave(null)
        channel?.release()
        channel = rtmClient.createChannel(channelId, channelListener)
        Logs.tag("AgoraRtmHelper").info("channelName = $channelId")
        channel?.leave(null)
        channel?.join(createJoinCallback())
    }
}
