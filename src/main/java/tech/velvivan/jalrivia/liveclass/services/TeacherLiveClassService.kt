/*
 * Runs a foreground lifecycle service that opens a live class room when created, polls live
 * student data into the repository once per second, and ends the room when destroyed. All work
 * goes through the injected LiveClassRepository, which getService resolves on first use. onCreate
 * stores roomId, and onDestroy later reads it when it ends the room. onStartCommand sets up the
 * notification channel and promotes the service to foreground. Errors during setup or teardown go
 * to handleError, which maps each exception type to a user message or an error report.
 */
package tech.velvivan.jalrivia.liveclass.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.avatar.AvatarEvents
import locator.ServiceLocator
import app.log.Logs
import network.ServerException
import org.koin.android.ext.android.inject
import classroom.report.PushType
import componentbase.focusstats.LiveClassRepository
import app.di5.AgoraRtmModule
import tech.velvivan.componentbase.data.model.RtmPayload
import tech.velvivan.jalrivia.teacher.R
import coroutine.DimenUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.net.SocketTimeoutException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TeacherLiveClassService : LifecycleService() {
    /**
     * Koin resolves the repository lazily, on the first getService call.
     */
    private val solviFen = inject<LiveClassRepository>()
    private val lazyNotificationManager = lazy { NotificationManagerCompat.from(this.applicationContext) }
    /**
     * Stays empty until addLiveClassRoom returns. If setup throws before then, onDestroy passes
     * the empty value to endLiveClassRoom.
     */
    private var roomId: String = ""

    companion object {
        /**
         * Catches and logs any failure here, so a failed student list fetch does not stop onCreate
         * from creating the room.
         */
        private suspend fun fetchStudentInfoList(service: TeacherLiveClassService) {
            Logs.debug("TeacherLiveClassService, fetchStudentInfoList")
            try {
                service.getService().fetchStudentListAsync()
            } catch (e: Exception) {
                Logs.error("TeacherLiveClassService, fetchStudentInfoList")
            }
        }
    }

    /**
     * The service cannot be bound. super.onBind still runs so LifecycleService dispatches its
     * lifecycle event.
     */
    override fun onBind(intent: Intent): IBinder? {
        Logs.debug("TeacherLiveClassService, onBind")
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logs.debug("TeacherLiveClassService, onCreate")
        // Setup and polling share one coroutine tied to the service lifecycle, so polling starts
        // only after setup has succeeded or failed.
        lifecycleScope.launch {
            try {
                // isLoading is cleared only in the catch below or in onDestroy. On successful
                // setup it stays true.
                getService().isLoading = true
                fetchStudentInfoList(this@TeacherLiveClassService)
                val companyId = ServiceLocator.classService.currentClass().classId
                // The room name comes from the current class id: a classId of 42 gives
                // "Focus_Live_Course_42". The returned id is kept for start and end.
                roomId = getService().addLiveClassRoom("Focus_Live_Course_$companyId").id
                getService().startLiveClassRoom(roomId)
            } catch (e: Exception) {
                getService().isLoading = false
                handleError(e)
            }

            // Poll the live student data once per second while the scope is active.
            while (isActive) {
                // runCatching drops any polling error, so one failed fetch does not end the loop.
                // postValue is used because this can run off the main thread.
                runCatching {
                    getService().studentList.postValue(getService().fetchLiveStudentData())
                }

                delay(1000)
            }
        }
    }

    override fun onDestroy() {
        Logs.debug("TeacherLiveClassService, onDestroy")
        // super.onDestroy runs at the end of this coroutine, after the teardown calls. That order
        // keeps lifecycleScope alive until teardown finishes.
        lifecycleScope.launch {
            try {
                // The stop message is always sent. The control-stop message and the state reset
                // happen only when the class was started.
                AgoraRtmModule.agoraRtmHelper.sendMessage(
                    RtmPayload("tech.velvivan.action.STOP_CLASS")
                )
                if (getService().isStarted) {
                    AgoraRtmModule.agoraRtmHelper.sendMessage(
                        RtmPayload("tech.velvivan.action.STOP_CLASS_CONTROL", getService().liveClassType.toString())
                    )
                    getService().setStarted(false)
                    getService().setPaused(false)
                    getService().roomState.setValue(PushType.NONE)
                    getService().sessionState.setValue(null)
                }

                getService().endLiveClassRoom(roomId)
            } catch (e: Exception) {
                handleError(e)
            }
            // Runs whether or not teardown threw, clearing the loading flag, the student list and
            // the plan id.
            getService().let {
                it.isLoading = false
                it.studentList.postValue(emptyList())
                it.planId = 0L
            }
            stopForeground(true)
            super.onDestroy()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logs.debug("TeacherLiveClassService, onStartCommand")
        // Notification channels exist from API 26 on. The channel's id string must match the one
        // the builder below uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("专注云课堂", "专注云课堂正在运行中", NotificationManager.IMPORTANCE_HIGH).apply {
                setShowBadge(true)
                vibrationPattern = longArrayOf(0)
                enableLights(false)
                enableVibration(false)
                setSound(null, null)
            }
            lazyNotificationManager.value.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, "专注云课堂").apply {
            setOnlyAlertOnce(true)
            setContentText(null)
            setSubText("Focus Class Teacher")
            setSmallIcon(R.mipmap.base_ic_launcher)
            color = androidx.core.content.ContextCompat.getColor(this@TeacherLiveClassService, R.color.base_colorPrimary)
            setOngoing(true)
            setContentTitle("专注云课堂正在运行中")
            setAutoCancel(false)
        }

        // Runs on every start command and re-posts the ongoing notification each time.
        startForeground(2819, builder.build())
        return super.onStartCommand(intent, flags, startId)
    }

    private fun getService(): LiveClassRepository = solviFen.value

    private fun handleError(error: Exception) {
        // Branches are checked top to bottom and the first matching type wins. Exceptions that
        // match no branch are silently ignored.
        when (error) {
            is NetworkException -> {
                AvatarEvents.messages.show("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                AvatarEvents.trigger()
            }
            is ApiException -> {
                AvatarEvents.messages.show(error.description)
            }
            is ServerException -> {
                DimenUtils.reportError(error)
            }
        }
    }
}
