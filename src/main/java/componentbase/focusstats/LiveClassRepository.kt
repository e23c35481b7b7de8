/*
 * Backs a live class session by wrapping the class API calls and keeping the live students in
 * LiveStudentRepository. It exposes session state to screens as LiveData. Suspend methods call the
 * API and rethrow any failure as the exception ErrorMapper produces; the student loaders and the
 * EEG update log the error instead. Whatever sets studentList drives a chain of derived streams:
 * groupList, then hasGroupData, then filteredGroupList, which keeps only grouped students once
 * groups exist. The started and paused flags are folded into isActive by setStarted and setPaused,
 * which are the only places that write it.
 */
package componentbase.focusstats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map

import com.google.gson.Gson



import app.log.Logs

import app.course.group.groupStudents
import app.course.group.hasGroups

import app.liveclass2.LiveStudentRepository

import api.error.ErrorMapper

import classroom.report.BriefTeachingPlanModel
import classroom.report.ControlItem
import classroom.report.FullStudentModel
import classroom.report.PushType
import classroom.report.StudentModel
import classroom.report.TeachingPlanModel
import classroom.report.TeachingRecord

import coroutine.toLiveStudentData
import coroutine.toStudentList
import coroutine.toStudentReport
import coroutine.toTeachingPlan
import coroutine.toTeachingRecord

import locator.ServiceLocator

import liveclass.LiveClassApi

import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassType
import tech.velvivan.componentbase.data.model.LiveRoom
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.liveclass.data.models.AddFocusClassResponse
import tech.velvivan.jalrivia.liveclass.data.models.AddRewardRequest
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassEeg
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassRoomRequest
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassRoomResponse
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassTrain

class LiveClassRepository constructor(
        private val apiService: LiveClassApi,
        val dataService: LiveStudentRepository
) {

    val studentList: MutableLiveData<List<LiveStudentData>> = MutableLiveData()
    /**
     * Recomputes the groups on each studentList emission, but only while something observes this
     * stream or a stream derived from it.
     */
    val groupList: LiveData<List<GroupData>> = Transformations.map(studentList) { groupStudents(it) }
    // null while there are no groups at all, otherwise whether the students are already grouped
    val hasGroupData: LiveData<Boolean> = Transformations.map(groupList) { grouped ->
        if (grouped.isNullOrEmpty()) null
        else hasGroups(grouped)
    }
    /**
     * Must stay below studentList and hasGroupData, because getStudentsWithGroup reads both while
     * this field is initialised.
     */
    val filteredGroupList: LiveData<List<GroupData>> = Transformations.map(getStudentsWithGroup()) { groupStudents(it) }

    /**
     * Written through setStarted so isActive stays in step; a direct assignment leaves isActive
     * stale.
     */
    @set:JvmName("assignStarted") var isStarted = false
    @set:JvmName("assignPaused") var isPaused = false
    var isLoading = false

    /**
     * True only when started and not paused: started=true and paused=false gives true, and
     * started=true with paused=true gives false.
     */
    val isActive: MutableLiveData<Boolean> = MutableLiveData()

    // Names other callers use: the grouped students' groups, and whether class control is active.
    val groups: LiveData<List<GroupData>> get() = filteredGroupList
    val isGroupListEmpty: LiveData<Boolean> get() = isActive

    val roomState: MutableLiveData<PushType> = MutableLiveData(PushType.NONE)

    val sessionState: MutableLiveData<ControlItem> = MutableLiveData()

    // Names the class-control screen uses for the room state, the pushed item and the push flag.
    val controlStatus: MutableLiveData<PushType> get() = roomState
    val controlItem: MutableLiveData<ControlItem> get() = sessionState
    /**
     * Both forward to setPaused, so passing true sets the paused flag and makes isActive false.
     */
    fun setPushing(state: Boolean) = setPaused(state)
    fun setActive(state: Boolean) = setPaused(state)
    // The same two streams as fields, for the Java timer observer.
    @JvmField val pushTypeLiveData: MutableLiveData<PushType> = roomState
    @JvmField val trainingStatsLiveData: MutableLiveData<ControlItem> = sessionState

    var liveClassType = LiveClassType.Focus
    var planId = 0L
    /** The teaching plan (lesson) of the running class, which planId holds, and the current class. */
    val lessonId: Long get() = planId
    /**
     * Reads the current class from the service locator on every access, so it follows a class
     * switch.
     */
    val classId: Long get() = ServiceLocator.classService.currentClass().classId
    var groupSize = 0
    var categoryId = 0

    /**
     * Any failure, including a network error, reaches the caller as the exception ErrorMapper
     * builds.
     */
    suspend fun addFocusClassAsync(classId: Long, roomId: Long): AddFocusClassResponse {
        return try {
            apiService.addFocusClassRoom(LiveRoom(classId, roomId))
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun addLiveClassRoom(roomName: String): LiveClassRoomResponse {
        return try {
            apiService.addLiveClassRoom(LiveClassRoomRequest(roomName))
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun addRewardAsync(classId: Long, studentId: Long, recordId: Long, rewardValue: Long, rewardType: Int) {
        try {
            apiService.addRewardAward(AddRewardRequest(classId, studentId, recordId, rewardValue, rewardType))
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun endLiveClassRoom(lessonId: String): Boolean {
        return try {
            apiService.stopLiveRoom(lessonId)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun fetchAgoraRtmToken(classId: Long): String {
        return try {
            apiService.getRtmToken(classId)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * Unlike the API calls, a failure here is logged and yields an empty list, so callers cannot
     * tell an error from a class with no students.
     */
    suspend fun fetchLiveStudentData(): List<LiveStudentData> {
        return try {
            dataService.getStudents()
        } catch (e: Exception) {
            Logs.error(e, "LiveClassRepository, fetchLiveStudentData")
            emptyList()
        }
    }

    suspend fun fetchStudentListAsync() {
        try {
            val classId = ServiceLocator.classService.currentClass().classId
            // A null student list from the API becomes an empty list.
            val response = apiService.getStudentList(classId).orEmpty().map {
                // Missing text fields become "" and a missing group becomes -1. Training fields
                // start at zero or false.
                LiveStudentData(
                        id = it.studentId,
                        nickname = it.nickname ?: "",
                        username = it.loginName,
                        avatar = it.avatar ?: "",
                        headbandSn = it.deviceSn ?: "",
                        groupName = it.groupName ?: "",
                        groupId = it.groupId ?: -1,
                        trainingId = 0L,
                        identifier = "",
                        score = 0,
                        usedTime = 0,
                        finished = false
                )
            }

            // Clears and then saves, so the stored list is replaced rather than merged. If the API
            // call or the mapping throws, this step is not reached and the old list stays.
            dataService.clearAll()
            dataService.saveStudents(response)
        } catch (e: Exception) {
            Logs.error(e, "LiveClassRepository, fetchStudentListAsync")
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun fetchStudentRecordAsync(classId: Long, recordId: Long, studentId: Long): FullStudentModel {
        return try {
            val response = apiService.getStudentRecordDetail(classId, recordId, studentId)
            // A null detail throws here; the catch below converts that exception too.
            response!!.toStudentReport()
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun fetchStudentRecordsAsync(classId: Long, planId: Long, currentStudentId: Long): List<StudentModel> {
        return try {
            apiService.getStudentRecordList(classId, planId, currentStudentId).toStudentList()
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun fetchTeachingPlanAsync(classId: Long, planId: Long): TeachingPlanModel {
        return try {
            apiService.getTeachingPlan(classId, planId).toTeachingPlan()
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun fetchTeachingPlansAsync(classId: Long, status: Int): List<BriefTeachingPlanModel>? {
        return try {
            // Returns null, not an empty list, when the API gives no progress data.
            apiService.getTeachingPlanProgress(classId, status)?.map {
                BriefTeachingPlanModel(id = it.id, name = it.name, completeStatus = it.completeStatus)
            }
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun fetchTeachingRecordAsync(classId: Long, planId: Long): TeachingRecord {
        return try {
            apiService.getTeachingRecord(classId, planId).toTeachingRecord()
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /** The students' live attention data, grouped students only once groups exist. */
    fun attentionData(): LiveData<List<LiveStudentData>> = getStudentsWithGroup()

    /**
     * hasGroupData is read once per studentList emission, so a change in grouping alone does not
     * re-filter until the student list emits again. Its value is only current while hasGroupData
     * is observed; otherwise it is not true and the full list passes through.
     */
    fun getStudentsWithGroup(): LiveData<List<LiveStudentData>> {
        return studentList.map {
            if (hasGroupData.value == true) {
                it.filter { student -> student.hasGroup }
            } else it
        }
    }

    suspend fun resetStudentTrainData() {
        // Reloads the stored students and passes them back to be reset.
        dataService.getStudents().let { dataService.resetStudentData(it) }
    }

    fun setStarted(state: Boolean) {
        isStarted = state
        // Uses the paused flag as it stands, so calling setStarted(true) while paused leaves
        // isActive false.
        isActive.value = state && !isPaused
    }

    fun setPaused(state: Boolean) {
        isPaused = state
        isActive.value = isStarted && !state
    }

    // Spreads the students round-robin over groupSize groups, only if no grouping exists yet
    suspend fun speedGroup(groupSize: Int) {
        val students = dataService.getStudents()
        val groups = groupStudents(students)
        // Returns early when there are no students or when they are already grouped, so an
        // existing grouping is never overwritten.
        if (groups.isEmpty() || hasGroups(groups)) return
        // With 5 students and groupSize 2, shuffled positions 0 to 4 get group ids 1, 2, 1, 2, 1.
        // The group name is built from that id.
        students.shuffled().forEachIndexed { i, student ->
            student.groupId = (i % groupSize + 1).toLong()
            student.groupName = "第${student.groupId}组"
        }

        // Passes the changed students back to the data service once all ids are assigned.
        dataService.deleteGroups(students)
    }

    suspend fun startLiveClassRoom(lessonId: String): Boolean {
        return try {
            apiService.startLiveRoom(lessonId)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun updateStudentEeg(data: LiveClassEeg) {
        try {
            // A blank extra skips parsing, and only the plain EEG data is stored through
            // deleteInfo.
            if (!data.extra.isBlank()) {
                // Malformed JSON throws and lands in the catch, so nothing is stored for that
                // message.
                val extra = Gson().fromJson(data.extra, LiveClassTrain::class.java)
                // fromJson returns null when extra is a JSON null. That case falls back to the
                // same call as a blank extra.
                if (extra != null) {
                    dataService.deleteData(
                            data.toLiveStudentData(
                                    extra.trainingId,
                                    extra.score,
                                    extra.usedTime,
                                    extra.identifier ?: "",
                                    extra.finished
                            )
                    )
                } else {
                    dataService.deleteInfo(
                            data.toLiveStudentData()
                    )
                }
            } else {
                dataService.deleteInfo(
                    data.toLiveStudentData()
                )
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so one bad message does not stop later updates.
            Logs.error(e, "LiveClassRepository, updateStudentEeg")
        }
    }

}
