/*
 * Drives the teaching-progress screen. From construction it polls the current class's teaching
 * plan into progress, and progressTitle derives the plan name from it. Selecting a plan item loads
 * that item's student records into itemRecords. Each reward call returns a one-shot LiveData that
 * stores coin rewards through the repository and sends each rewarded student an RTM message. It
 * then raises the in-memory student and group totals and sets loading around the work. Every path
 * reads the class id from ServiceLocator and the plan id from the repository.
 */
package app.liveclass.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.common.UnknownException
import app.di4.BaseViewModel
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.service.ServiceLocator
import classroom.report.GroupRank
import classroom.report.PersonalRank
import classroom.report.StudentModel
import classroom.report.TeachingPlanModel
import classroom.report.TeachingPlanModel.Item as TeachingPlanItem
import componentbase.focusstats.LiveClassRepository
import coroutine.DimenUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tech.velvivan.componentbase.data.model.RtmPayload
import java.net.SocketTimeoutException

class TeachingProgressViewModel(val repository: LiveClassRepository) : BaseViewModel() {

    val groups = repository.groups
    // Whether the students are grouped: the pupils/groups tabs show only then.
    val isLoading = repository.hasGroupData

    /**
     * Carries the records together with the item they were loaded for, so an observer knows which
     * item the list belongs to.
     */
    val itemRecords = MutableLiveData<Pair<List<StudentModel>, TeachingPlanItem>>()

    val progress = MutableLiveData<TeachingPlanModel>()
    /**
     * Maps again on every progress update, so each poll pushes the plan name even when it is
     * unchanged.
     */
    val progressTitle: LiveData<String> = Transformations.map(progress, ProgressTitleMapper())

    init {
        viewModelScope.launch {
            // опрашиваем план урока каждые 30 секунд, пока scope активен
            while (isActive) {
                try {
                    val classId = ServiceLocator.classService.currentClass().classId
                    progress.value = repository.fetchTeachingPlanAsync(classId, repository.planId)
                } catch (e: Exception) {
                    when(e) {
                        is NetworkException -> AvatarEvents.showMessage("网络连接断开，请检查网络")
                        is SocketTimeoutException -> AvatarEvents.showMessage("网络连接超时，请检查网络后重试")
                        is EmptyApiException -> AvatarEvents.trigger()
                        is ApiException -> AvatarEvents.showMessage(e.description)
                        is UnknownException -> DimenUtils.handleError(e)
                    }
                }
                // The wait sits outside the try, so a failed fetch is retried on the same
                // interval. When the scope is cancelled, delay throws and the loop ends.
                delay(30000)
            }
        }
    }

    /**
     * Mapping passed to Transformations.map for progressTitle.
     */
    class ProgressTitleMapper : Function<TeachingPlanModel, String> {
        override fun apply(model: TeachingPlanModel): String = model.name
    }

    fun fetchItemStudentRecords(item: TeachingPlanItem) {
        viewModelScope.launch {
            try {
                val classId = ServiceLocator.classService.currentClass().classId
                val deferred =
                    repository.fetchStudentRecordsAsync(classId, repository.planId, item.itemId)
                // Published only after the fetch returns, so a failure leaves the last item's
                // records in place.
                itemRecords.value = Pair(deferred, item)
            } catch (e: Exception) {
                when(e) {
                    is NetworkException -> AvatarEvents.showMessage("网络连接断开，请检查网络")
                    is SocketTimeoutException -> AvatarEvents.showMessage("网络连接超时，请检查网络后重试")
                    is EmptyApiException -> AvatarEvents.trigger()
                    is ApiException -> AvatarEvents.showMessage(e.description)
                    is UnknownException -> DimenUtils.handleError(e)
                }
            }
        }
    }

    /**
     * The block starts once the returned LiveData has an active observer and emits one value: true
     * after every eligible member is rewarded, false at the first failure.
     */
    fun addGroupReward(group: GroupRank, reward: Int): LiveData<Boolean> = liveData {
        loading.value = true
        try {
            val classId = ServiceLocator.classService.currentClass().classId
            var modifier = 0
            // Members without a recordId are skipped, so they get no stored reward, no message and
            // no change to their total.
            group.members
                .filter { student -> student.recordId != null }
                .forEach { student ->
                    repository.addRewardAsync(classId, repository.planId, student.studentId, student.recordId ?: 0L, reward)
                    ServiceLocator.liveClassService.sendMessage(student.studentId, RtmPayload("tech.velvivan.action.COIN_REWARD", reward.toString()))
                    // A null reward counts as 0, so giving 5 to students holding null and 3 leaves
                    // them at 5 and 8.
                    student.reward = (student.reward ?: 0) + reward
                    modifier += reward
                }

            // modifier holds only the rewards actually given. For example, three members with one
            // null recordId and a reward of 5 add 10 to the group once, after the loop.
            group.reward += modifier
            emit(true)
        } catch (e: Exception) {
            rewardError(e)
            emit(false)
        } finally {
            // Runs on success and on failure, so the loading flag is cleared either way.
            loading.value = false
        }
    }

    /** Shows why storing a reward failed. */
    private fun rewardError(e: Exception) {
        // An exception of any other type matches no branch and produces no notice.
        when(e) {
            is NetworkException -> AvatarEvents.showMessage("网络连接断开，请检查网络")
            is SocketTimeoutException -> AvatarEvents.showMessage("网络连接超时，请检查网络后重试")
            is EmptyApiException -> AvatarEvents.trigger()
            is ApiException -> AvatarEvents.showMessage(e.description)
            is UnknownException -> DimenUtils.handleError(e)
        }
    }

    /**
     * Same one-shot result as addGroupReward, under another name.
     */
    fun rewardGroup(group: GroupRank, reward: Int): LiveData<Boolean> = addGroupReward(group, reward)

    /**
     * Rewards one student of a group the same way addGroupReward rewards each member: the student's
     * and the group's reward both grow by the reward. Emits true once it is stored.
     */
    fun rewardStudent(student: PersonalRank, reward: Int, group: GroupRank): LiveData<Boolean> = liveData {
        loading.value = true
        try {
            val classId = ServiceLocator.classService.currentClass().classId
            // A missing recordId is sent as 0 here, where addGroupReward skips that student.
            repository.addRewardAsync(classId, repository.planId, student.studentId, student.recordId ?: 0L, reward)
            ServiceLocator.liveClassService.sendMessage(student.studentId, RtmPayload("tech.velvivan.action.COIN_REWARD", reward.toString()))
            student.reward = (student.reward ?: 0) + reward
            group.reward += reward
            emit(true)
        } catch (e: Exception) {
            rewardError(e)
            emit(false)
        } finally {
            loading.value = false
        }
    }

    /** Selecting a plan item loads its students' records. */
    fun selectPlanItem(item: TeachingPlanItem) = fetchItemStudentRecords(item)

}
