package app.service

import android.content.Context
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.Postcard
import focus.model.PushItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.componentbase.data.model.RtmPayload
import tech.velvivan.componentbase.data.model.TrainingType

/**
 * The live-class module as the other modules see it: whether a live class is running, its
 * students and groups, and the messages sent to the students' devices.
 */
interface LiveClassService {
    fun buildLiveClassRoute(): Postcard
    fun getLoadingState(): LiveData<Boolean>
    fun stopTeacherService(context: Context)
    fun getStudentCount(): LiveData<Int>?
    fun sendPeerMessage(userId: Long, payload: RtmPayload)
    fun isLiveEnabled(): Boolean
    fun getStudents(): LiveData<List<LiveStudentData>>
    suspend fun reloadGroups()
    fun getGroups(): LiveData<List<GroupData>>
    fun isClassActive(): Boolean
    fun startTraining(trainingType: TrainingType, item: PushItem, info: String)
    fun leaveChannel()
    fun releaseConnection()
    fun cancelTraining()
    fun isConnected(): LiveData<Boolean>
    fun startClassControl()

    /** True while a live class is open. */
    fun isInLiveClass(): Boolean = isLiveEnabled()

    fun isLiveClassRunning(): Boolean = isLiveEnabled()

    fun isLiveClassActive(): Boolean = isLiveEnabled()

    fun isAvailable(): Boolean = isLiveEnabled()

    /** True once class control has started. */
    val isClassStarted: Boolean get() = isClassActive()

    fun liveClassPostcard(): Postcard? = buildLiveClassRoute()

    fun liveState(): LiveData<Boolean> = isConnected()

    fun getLiveStatus(): LiveData<Boolean>? = isConnected()

    fun getLiveStudents(): LiveData<List<LiveStudentData>> = getStudents()

    /** The class's average attention, which the focus ball shows while a live class runs (null otherwise). */
    fun headbandData(): LiveData<Int>? = getStudentCount()

    fun groupData(): LiveData<List<GroupData>> = getGroups()

    fun groupsLiveData(): LiveData<List<GroupData>> = getGroups()

    fun sendPayload(userId: Long, payload: RtmPayload) = sendPeerMessage(userId, payload)

    fun sendMessage(userId: Long, payload: RtmPayload) = sendPeerMessage(userId, payload)

    fun push(trainingType: TrainingType, item: PushItem, info: String) =
        startTraining(trainingType, item, info)

    /** Reloads the students' groups in the background, e.g. after the selected class changed. */
    fun refresh() {
        MainScope().launch { reloadGroups() }
    }

    /** Ends the training pushed to the students. */
    fun exitTraining() = cancelTraining()

    fun close() = cancelTraining()
}
