/*
 * Adapts the RTM channel listener to three callbacks: text messages, member count changes and
 * newly joined member ids. Image and file messages are ignored, while attribute updates and
 * departures are only logged. The SDK passes nullable arguments, so each forwarding step filters
 * out nulls before any callback runs.
 */
package app.rtm

import android.util.Log
import app.log.Logs
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMessage

class AgoraChannelListener(
    private val messageCallback: (RtmMessage) -> Unit,
    private val memberCountCallback: (count: Int) -> Unit,
    private val memberJoinedCallback: (userId: String) -> Unit,
): RtmChannelListener {

    override fun onMessageReceived(message: RtmMessage?, member: RtmChannelMember?) {
        Logs.tag("AgoraRtmHelper").log("rtmChannelListener, onMessageReceived message = ${message?.text} & fromMember = ${member?.userId}")
        // A null message is logged and dropped; the callback only ever gets a non-null one.
        message?.let(messageCallback)
    }

    override fun onImageMessageReceived(message: RtmImageMessage?, member: RtmChannelMember?) {
    }

    override fun onFileMessageReceived(message: RtmFileMessage?, member: RtmChannelMember?) {
    }

    override fun onMemberCountUpdated(count: Int) {
        Logs.tag("AgoraRtmHelper").log("rtmChannelListener, onMemberCountUpdated count = $count")
        memberCountCallback(count)
    }

    override fun onAttributesUpdated(list: MutableList<RtmChannelAttribute>?) {
        // Logged at DEBUG only; attribute contents are neither read nor forwarded.
        Logs.tag("AgoraRtmHelper").println(Log.DEBUG, null, "rtmChannelListener, onAttributesUpdated")
    }

    override fun onMemberJoined(member: RtmChannelMember?) {
        member?.let {
            val memberId = it.userId
            Logs.tag("AgoraRtmHelper").log("onMemberJoined, member = $memberId")
            // Members with a null, empty or whitespace-only id are logged but not reported, so the
            // callback always gets a usable id.
            if (!memberId.isNullOrBlank()) {
                memberJoinedCallback(memberId)
            }
        }
    }

    override fun onMemberLeft(member: RtmChannelMember?) {
        // Departures are only logged; no callback fires, and counts reach callers only through
        // onMemberCountUpdated.
        Logs.tag("AgoraRtmHelper").log("onMemberLeft, member = ${member?.userId}")
    }
}
