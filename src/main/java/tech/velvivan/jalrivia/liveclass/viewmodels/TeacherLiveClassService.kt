/*
 * Runs a teacher's live class for as long as the service lives. onCreate marks the class running,
 * clears the RTM EEG map, loads the roster into studentInfoMap, then creates and joins a room
 * whose id is kept in roomId, and from then on republishes merged student statuses once a second.
 * onDestroy broadcasts the stop messages, clears class control state when in class, leaves roomId
 * and resets the manager's running flag, controlled students and start time.
 */
package tech.velvivan.jalrivia.liveclass.viewmodels

import android.content.Intent
import android.os.Binder
import android.os.IBinder

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import errors.RequestException

import exceptions.ApiException
import app.error4.NetworkException as NoNetworkException
import app.error4.EmptyApiException as UnauthorizedException

import coroutine.ErrorHandler

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.net.SocketTimeoutException

import logging.AppLog

import manager.LiveClassManager

import mapper.EegMapper

import org.koin.android.ext.android.inject

import rtm.RtmManager

import services.ServiceLocator as ServiceRegistry

import classroom.report.PushType as ControlMode
import state.StudentStatus

import tech.velvivan.componentbase.data.model.RtmPayload

import app.avatar.AvatarEvents


class TeacherLiveClassService : LifecycleService() {
    private val liveClassManager: LiveClassManager by inject()
    var roomId = ""
    val connectingState = MutableLiveData<Boolean>()

    /**
     * LinkedHashMap keeps students in the order getStudents returned them, which becomes the order
     * of the published list; a repeated user name keeps only its last entry.
     */
    val studentInfoMap: HashMap<String, StudentStatus> = LinkedHashMap()

    inner class LocalBinder : Binder()

    /**
     * connectingState stays true while the map is rebuilt and is reset in finally. A failure is
     * only logged, leaving the map empty or partial so room setup still proceeds.
     */
    private suspend fun fetchStudentInfoList() {
        AppLog.d("TeacherLiveClassService, fetchStudentInfoList")
        try {
            studentInfoMap.clear()
            connectingState.setValue(true)
            val studentList = ServiceRegistry.classManagementService?.getStudents()
            studentList?.forEach {
                studentInfoMap[it.userName] = StudentStatus(
                    nickName = it.name,
                    sn = it.sn,
                )
            }
        } catch (e: Exception) {
            AppLog.e("TeacherLiveClassService, fetchStudentInfoList")
        } finally {
            connectingState.setValue(false)
        }
    }

    /**
     * Each bind returns a new LocalBinder, which adds nothing to Binder.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        AppLog.d("TeacherLiveClassService, onBind")
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.d("TeacherLiveClassService, onCreate")
        lifecycleScope.launch {
            try {
                liveClassManager.isLiveClassRunning = true
                RtmManager.getInstance().eegMap.clear()
                fetchStudentInfoList()
                // Without a user service the id is 0, giving Focus_Live_Course_0; user id 42 gives
                // Focus_Live_Course_42.
                val uid = ServiceRegistry.userService?.getUserId() ?: 0L
                roomId = liveClassManager.createRoom("Focus_Live_Course_" + uid).id
                liveClassManager.joinRoom(roomId)
            } catch (e: Exception) {
                liveClassManager.isLiveClassRunning = false
                // Only the five listed exception types produce feedback; any other failure is
                // dropped silently after the running flag is cleared.
                when (e) {
                    is NoNetworkException -> AvatarEvents.messages.onNext("网络连接断开，请检查网络")
                    is SocketTimeoutException -> AvatarEvents.messages.onNext("网络连接超时，请检查网络后重试")
                    is UnauthorizedException -> AvatarEvents.trigger()
                    is ApiException -> AvatarEvents.messages.onNext(e.errorMessage)
                    is RequestException -> ErrorHandler.handle(e)
                }
            }

            // 每秒刷新一次学生状态列表
            while (isActive) {
                // The loop runs even if setup failed and ends when the scope is cancelled. A
                // student whose user name has an EEG entry gets the mapped status, otherwise the
                // roster default; runCatching stops one failed tick from ending the loop.
                runCatching {
                    val eegInfoMap = RtmManager.getInstance().eegMap
                    liveClassManager.studentStatusList.l(
                        studentInfoMap.map {
                            if (eegInfoMap.containsKey(it.key)) {
                                EegMapper.toStudentStatus(eegInfoMap[it.key]!!)
                            } else {
                                it.value
                            }
                        }.toMutableList(),
                    )
                }

                delay(1000L)
            }
        }
    }

    override fun onDestroy() {
        AppLog.d("TeacherLiveClassService, onDestroy")
        lifecycleScope.launch {
            try {
                // 退出教室直接发送下课 Rtm 消息
                val endClassPayload = RtmPayload("tech.velvivan.action.STOP_CLASS")
                RtmManager.getInstance().sendMessage(endClassPayload)
                // 上课时才发送上下课状态通知
                if (liveClassManager.isInClass) {
                    val foundPayload = RtmPayload(
                        "tech.velvivan.action.STOP_CLASS_CONTROL",
                        liveClassManager.controlInfo.toString(),
                    )
                    RtmManager.getInstance()
                        .sendMessage(foundPayload)
                    liveClassManager.setControlEnabled(false)
                    liveClassManager.setControlRunning(false)
                    liveClassManager.controlMode.l(ControlMode.NONE)
                    liveClassManager.controlTarget.l(null)
                }
                // Both sends share one try, so an exception from either skips leaveRoom, while the
                // resets below still run.
                liveClassManager.leaveRoom(roomId)
            } catch (e: Exception) {
                when (e) {
                    is NoNetworkException ->
                        AvatarEvents.messages.onNext("网络连接断开，请检查网络")

                    is SocketTimeoutException ->
                        AvatarEvents.messages.onNext("网络连接超时，请检查网络后重试")

                    is UnauthorizedException ->
                        AvatarEvents.trigger()

                    is ApiException ->
                        AvatarEvents.messages.onNext(e.errorMessage)

                    is RequestException ->
                        ErrorHandler.handle(e)
                }
            }
            liveClassManager.isLiveClassRunning = false
            liveClassManager.controlledStudents = emptyList()
            liveClassManager.classStartTime = 0L
            // LifecycleService dispatches ON_DESTROY from super.onDestroy, which cancels
            // lifecycleScope, so it is called last to let the sends and leaveRoom finish first.
            super.onDestroy()
        }
    }
}
