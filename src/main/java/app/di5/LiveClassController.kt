/*
 * Adapts the live-class repository and the shared RTM helper in AgoraRtmModule to the
 * LiveClassService interface. Read-only queries return LiveData or flags straight from the
 * repository. The group, student and connection streams are captured once, at construction.
 * Commands that change the class send an RtmPayload to the channel first and then update local
 * state: roomState, sessionState and the paused or started flag. startTraining also resets the
 * helper's training fields and may attach a LiveClassTimer whose observers write back into the
 * helper.
 */
package app.di5

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.error.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.avatar.AvatarEvents
import app.intent.IntentUtils
import app.net.RequestException
import com.alibaba.android.arouter.launcher.ARouter
import app.rtm.TimerStateObserver
import app.service.LiveClassService
import classroom.report.ControlItem
import classroom.report.PushType
import com.alibaba.android.arouter.facade.Postcard
import componentbase.focusstats.FocusAverageMapper
import componentbase.focusstats.LiveClassRepository
import coroutine.DimenUtils
import coroutine.UserIdUtils
import focus.model.PushItem
import liveclass.timer.LiveClassTimer
import java.net.SocketTimeoutException
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.componentbase.data.model.RtmPayload
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.liveclass.services.TeacherLiveClassService

class LiveClassController(private val repository: LiveClassRepository) : LiveClassService {
    /**
     * These three are fetched once when the controller is built, so getGroups, getStudents and
     * isConnected keep returning these same instances for the controller's whole life.
     */
    private val groups = repository.groups
    private val students = repository.getStudentsWithGroup()
    /**
     * isConnected hands out this stream as it stands, so its values are exactly those of
     * repository.isGroupListEmpty.
     */
    private val connected = repository.isGroupListEmpty

    override fun buildLiveClassRoute(): Postcard {
        return ARouter.getInstance().build("/liveclass/live_class")
    }

    override fun getLoadingState(): LiveData<Boolean> {
        return repository.hasGroupData
    }

    override fun stopTeacherService(context: Context) {
        runCatching {
            context.stopService(IntentUtils.newIntent(context, TeacherLiveClassService::class.java))
        }
    }

    /**
     * Returns null whenever repository.isLoading is false. Otherwise each call wraps students in a
     * fresh Transformations.map with a new FocusAverageMapper, so two calls give two separate
     * LiveData objects. The mapping only runs while the returned instance has an active observer.
     */
    override fun getStudentCount(): LiveData<Int>? {
        return if (repository.isLoading) {
            Transformations.map(students, FocusAverageMapper())
        } else null
    }

    // send a message to a single peer
    override fun sendPeerMessage(userId: Long, payload: RtmPayload) {
        val rtmHelper = AgoraRtmModule.agoraRtmHelper
        // The numeric user id is first mapped to a peer id by UserIdUtils.toPeerId, then turned
        // into the string form that sendToPeer takes here.
        rtmHelper.sendToPeer(UserIdUtils.toPeerId(userId).toString(), payload)
    }

    override fun isLiveEnabled(): Boolean {
        return repository.isLoading
    }

    override fun getStudents(): LiveData<List<LiveStudentData>> {
        return students
    }

    override suspend fun reloadGroups() {
        repository.resetStudentTrainData()
    }

    override fun getGroups(): LiveData<List<GroupData>> {
        return groups
    }

    override fun isClassActive(): Boolean {
        return repository.isStarted
    }

    override fun startTraining(trainingType: TrainingType, item: PushItem, info: String) {
        val rtmHelper = AgoraRtmModule.agoraRtmHelper
        // Any exception from the steps below stops the rest of them. Steps that already ran, such
        // as sending the payload, are not undone.
        try {
            // Clears the helper's per-training fields before a new push; trainingStats stays null
            // until the new ControlItem is built below.
            rtmHelper.finishCount = 0
            rtmHelper.trainingFinished = true
            rtmHelper.trainingStats = null
            // Only VideoPlayType.Student selects PUSH_TRAINING; every other play type sends
            // PUSH_SILENCE_TRAINING. The body comes from buildTrainingMessage with the given type
            // and info.
            val payload = RtmPayload(
                if (item.videoPlayType === VideoPlayType.Student) "tech.velvivan.action.PUSH_TRAINING" else "tech.velvivan.action.PUSH_SILENCE_TRAINING",
                rtmHelper.buildTrainingMessage(trainingType, info)
            )
            AgoraRtmModule.agoraRtmHelper.sendToChannel(payload)
            rtmHelper.liveClassService.setPaused(true)
            rtmHelper.liveClassService.roomState.setValue(PushType.PUSH)
            // The two zero arguments start the stats fresh, and onlineCount is the value the
            // helper holds at push time.
            rtmHelper.trainingStats = ControlItem(
                item.courseId,
                item.trainName,
                item.duration,
                0,
                0,
                rtmHelper.onlineCount,
                item.isVideo,
                item.isMeditation
            )
            rtmHelper.liveClassService.sessionState.setValue(rtmHelper.trainingStats)
            // The earlier held resource is released first, so an old timer does not keep feeding
            // the same helper; a new one is only created when duration is nonzero.
            rtmHelper.heldResource?.release()
            // Example: a duration of 0 sets trainingFinished to false and skips the timer, so
            // heldResource keeps the timer that was just released. Any nonzero duration builds and
            // stores a new timer.
            rtmHelper.trainingFinished = item.duration != 0
            if (rtmHelper.trainingFinished) {
                val timer = LiveClassTimer(
                    item.duration,
                    rtmHelper.trainingFinished
                )
                rtmHelper.heldResource = timer
                // Both observers use observeForever, so they have no lifecycle owner and stay
                // registered until removed. Index 0 listens to remainingData and index 1 to
                // elapsedData.
                timer.remainingData?.observeForever(
                    TimerStateObserver(rtmHelper, 0)
                )
                rtmHelper.heldResource?.elapsedData
                    ?.observeForever(
                        TimerStateObserver(
                            rtmHelper,
                            1
                        )
                    )
                rtmHelper.heldResource?.start()
            }
        } catch (exception: Exception) {
            // Branches are tried in order and only the first matching type runs. An exception of
            // any other type falls through the when and is dropped without a message.
            when (exception) {
                is NetworkException -> {
                    AvatarEvents.messages.onNext("网络连接断开，请检查网络")
                }
                is SocketTimeoutException -> {
                    AvatarEvents.messages.onNext("网络连接超时，请检查网络后重试")
                }
                is EmptyApiException -> {
                    // This case shows no text; it only calls AvatarEvents.trigger().
                    AvatarEvents.trigger()
                }
                is ApiException -> {
                    AvatarEvents.messages.onNext(exception.description)
                }
                is RequestException -> DimenUtils.handleException(exception)
            }
        }
    }

    // leave the RTM channel and log out
    override fun leaveChannel() {
        val rtmHelper = AgoraRtmModule.agoraRtmHelper
        // runCatching swallows failures. A throw from leave or release skips the remaining steps,
        // including clearing channel and logging out.
        runCatching {
            // leave and release run only while a channel exists, but logout runs either way.
            if (rtmHelper.channel != null) rtmHelper.channel!!.leave(null)
            if (rtmHelper.channel != null) rtmHelper.channel!!.release()
            rtmHelper.channel = null
            rtmHelper.rtmClient.logout(null)
        }
    }

    override fun releaseConnection() {
        // Only calls the helper's initialize(); no repository state is touched here.
        AgoraRtmModule.agoraRtmHelper.initialize()
    }

    /**
     * Cancels the current training and returns the room to class control.
     */
    override fun cancelTraining() {
        // The cancel action carries an empty body. The channel is told first, then local state
        // returns to CONTROL and the session stats are cleared to null.
        val payload = RtmPayload("tech.velvivan.action.CANCEL_TRAINING", "")
        AgoraRtmModule.agoraRtmHelper.sendToChannel(payload)
        repository.setPaused(false)
        AgoraRtmModule.agoraRtmHelper.release()
        repository.roomState.setValue(PushType.CONTROL)
        repository.sessionState.setValue(null)
    }

    override fun isConnected(): LiveData<Boolean> {
        return connected
    }

    /**
     * Starts class control and tells the channel which class type is running.
     */
    override fun startClassControl() {
        // liveClassType is sent in its toString() form and is the only data in this payload.
        val payload = RtmPayload("tech.velvivan.action.START_CLASS_CONTROL", repository.liveClassType.toString())
        AgoraRtmModule.agoraRtmHelper.sendToChannel(payload)
        // Marks the repository as started, then does the same reset as cancelTraining: helper
        // release, CONTROL room state and a null session.
        repository.setStarted(true)
        AgoraRtmModule.agoraRtmHelper.release()
        repository.roomState.setValue(PushType.CONTROL)
        repository.sessionState.setValue(null)
    }

}
