/*
 * Holds shared ResultCallback instances for RTM login, token update, peer messages, channel join
 * and channel messages. Each one logs its outcome, and all failures and most successes also go
 * through captureToSentry; message-send successes stay in the local log only. Failures of the
 * token update, peer send and channel send with certain error codes call
 * AgoraRtmModule.getIns().initialAgoraRtmSystem() to set the RTM system up again. As a singleton
 * object, one instance of each callback serves every request, so they keep no per-call state.
 */
package app.rtm

import app.di5.AgoraRtmModule
import android.util.Log
import app.log.Logs
import app.text.captureToSentry
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

object AgoraResultCallbacks {
    val loginCallback = object : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {
            "登录rtm系统成功，responseInfo = $responseInfo".captureToSentry()
            Logs.tag("AgoraRtmHelper").log("登录rtm系统成功，responseInfo = $responseInfo")
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            "登录rtm系统失败, errorInfo = $errorInfo".captureToSentry()
            // Login failure is only recorded; no retry or re-initialization happens here.
            Logs.tag("AgoraRtmHelper").log("登录rtm系统失败, errorInfo = $errorInfo")
        }
    }

    // RTM token 更新
    val tokenUpdateCallback = object : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {
            "rtm token 更新成功, responseInfo = $responseInfo".captureToSentry()
            Logs.tag("AgoraRtmHelper").log("rtm token 更新成功, responseInfo = $responseInfo")
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            "rtm token 更新失败，errorInfo = $errorInfo".captureToSentry()
            Logs.tag("AgoraRtmHelper").log("rtm token 更新失败，errorInfo = $errorInfo")
            // A null errorInfo gives a null code, which matches no branch, so nothing is
            // re-initialized; only code 102 triggers it.
            when(errorInfo?.errorCode) {
                102 -> {
                    AgoraRtmModule.getIns().initialAgoraRtmSystem()
                }
            }
        }
    }

    // 点对点消息
    val peerMessageCallback = object : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {
            Logs.tag("AgoraRtmHelper").println(Log.DEBUG, null, "发送点对点消息成功")
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            "发送点对点消息失败, errorInfo = $errorInfo".captureToSentry()
            Logs.tag("AgoraRtmHelper").log("发送点对点消息失败, $errorInfo")
            // Codes 102, 1, 6 and 101 all lead to the same re-initialization; any other code, or a
            // null errorInfo, is only logged.
            when(errorInfo?.errorCode) {
                102 -> {
                    AgoraRtmModule.getIns().initialAgoraRtmSystem()
                }

                1,
                6,
                101,
                ->{
                    AgoraRtmModule.getIns().initialAgoraRtmSystem()
                }
            }
        }
    }

    // 加入频道
    val joinChannelCallback = object : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {
            "加入rtm channel成功，responseInfo = $responseInfo".captureToSentry()
            Logs.tag("AgoraRtmHelper").log("加入rtm channel成功，responseInfo = $responseInfo")
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            "加入rtm channel失败, errorInfo = $errorInfo".captureToSentry()
            // Join failures are recorded only; no rejoin is attempted here.
            Logs.tag("AgoraRtmHelper").log("加入rtm channel失败, errorInfo = $errorInfo")
        }
    }

    // 频道广播消息
    val channelMessageCallback = object : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {
            Logs.tag("AgoraRtmHelper").println(Log.DEBUG, null, "频道消息发送成功")
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            "频道消息发送失败, errorInfo = $errorInfo".captureToSentry()
            Logs.tag("AgoraRtmHelper").log("频道消息发送失败, errorInfo = $errorInfo")
            // Works like the peer callback but without code 6: 102, 1 and 101 re-initialize, and
            // other codes are only logged.
            when(errorInfo?.errorCode) {
                102 -> {
                    AgoraRtmModule.getIns().initialAgoraRtmSystem()
                }

                1,
                101,
                ->{
                    AgoraRtmModule.getIns().initialAgoraRtmSystem()
                }
            }
        }
    }
}
