package tech.velvivan.jalrivia.liveclass

import android.content.pm.ApplicationInfo
import com.google.gson.Gson
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import org.robolectric.RuntimeEnvironment
import tech.velvivan.componentbase.data.model.RtmPayload
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassEeg
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassTrain
import tech.velvivan.jalrivia.teacher.AppDriver

/**
 * A pupil's pad, played as the device does it: a second client of the RTM stand-in in this process, logged in under
 * the pupil's id, joined to the channel of the class the teacher's app joins, sending the app's messages and keeping
 * what the teacher sends.
 */
class Pad(val studentId: Long, private val nickname: String, private val username: String, private val headbandSn: String) {
    /** The actions received from the teacher, on the channel or to this pad alone, in order. */
    val received = mutableListOf<String>()
    private val client: RtmClient
    private var channel: RtmChannel? = null

    init {
        val listener = object : RtmClientListener {
            override fun onConnectionStateChanged(state: Int, reason: Int) {}
            override fun onMessageReceived(message: RtmMessage, peerId: String) = keep(message)
            override fun onImageMessageReceivedFromPeer(message: RtmImageMessage, peerId: String) {}
            override fun onFileMessageReceivedFromPeer(message: RtmFileMessage, peerId: String) {}
            override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress, requestId: Long) {}
            override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress, requestId: Long) {}
            override fun onTokenExpired() {}
            override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>) {}
        }
        client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "pupil-pad", listener)
    }

    private fun keep(message: RtmMessage) {
        received += Gson().fromJson(message.text, RtmPayload::class.java).action
    }

    /** Logs in and joins the channel of that class, as the pad app does when the pupil opens the class. */
    fun join(classId: Long): Pad {
        val app = RuntimeEnvironment.getApplication()
        // The channel name the app picks (AgoraRtmHelper.joinRtmChannel): a test channel in a debuggable build.
        val debuggable = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        val channelId = if (debuggable) "Focus_Live_Course_Channel_Test_$classId" else "Focus_Live_Course_Channel_$classId"
        client.login("pad-token-$studentId", "$studentId", null)
        channel = client.createChannel(channelId, object : RtmChannelListener {
            override fun onMemberCountUpdated(memberCount: Int) {}
            override fun onAttributesUpdated(attributeList: MutableList<RtmChannelAttribute>) {}
            override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) = keep(message)
            override fun onImageMessageReceived(message: RtmImageMessage, fromMember: RtmChannelMember) {}
            override fun onFileMessageReceived(message: RtmFileMessage, fromMember: RtmChannelMember) {}
            override fun onMemberJoined(member: RtmChannelMember) {}
            override fun onMemberLeft(member: RtmChannelMember) {}
        })
        channel!!.join(null)
        AppDriver.idle()
        return this
    }

    fun leave() {
        channel?.leave(null)
        client.logout(null)
        AppDriver.idle()
    }

    /** Sends one message text to the class channel. */
    fun sendText(text: String) {
        val message = client.createMessage().apply { this.text = text }
        channel!!.sendMessage(message, SendMessageOptions(), object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {}
            override fun onFailure(errorInfo: ErrorInfo?) = throw AssertionError("pad message not sent: $errorInfo")
        })
        AppDriver.idle()
    }

    fun send(action: String, data: String = "") = sendText(Gson().toJson(RtmPayload(action, data)))

    /** The headband's reading, as the pad forwards it: attention [focus] now, with the running course's state. */
    fun sendAttention(focus: Int?, connected: Boolean = true, train: LiveClassTrain? = null) {
        val eeg = LiveClassEeg(
            studentId, nickname, username, focus, System.currentTimeMillis(), lowPower = false,
            contacted = connected, connected = connected, headbandSn = headbandSn,
            extra = train?.let { Gson().toJson(it) } ?: ""
        )
        send("tech.velvivan.action.STUDENT_DATA", Gson().toJson(eeg))
    }

    fun finishTraining() = send("tech.velvivan.action.FINISH_TRAINING")
}
