/*
 * Builds ranked group and member training lists from the live class service's group data, and
 * moves the training phase forward. Until manualFinish runs, groups mirrors the live source, where
 * each group keeps only members matching the trainingModel identifier when one is set. After
 * manualFinish, groups mirrors a throttled copy in which every member is kept and counts as
 * finished. Every build sorts members and groups by descending score, numbers the groups by rank,
 * and may move phase from TRAINING to FINISHING. trainingModel is read on every build, so it must
 * be set before group data arrives to take effect.
 */
package app.training2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.base.BaseViewModel
import app.service.ServiceLocator
import coroutine.throttle
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.jalrivia.training.domain.model.GroupTrainData
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel
import tech.velvivan.jalrivia.training.domain.model.MemberTrainData
import text.regex.HeadbandSnUtil

/**
 * 课前练习相关
 */
class GroupTrainingViewModel : BaseViewModel() {

    // 练习阶段
    val phase = MutableLiveData(TrainingPhase.TRAINING)

    fun isTraining() = phase.value == TrainingPhase.TRAINING

    /**
     * Its identifier, unless HeadbandSnUtil.isEmpty says it is empty, limits live groups to
     * members with that same identifier.
     */
    var trainingModel: InnerTrainingModel? = null

    private val liveClassService = ServiceLocator.liveClassService

    val groups = MediatorLiveData<List<GroupTrainData>>()

    // 数据来源逻辑
    val isClassStarted = liveClassService.isConnected()

    /**
     * No finished override is passed here, so each member keeps its own finished flag.
     */
    private val liveGroups = Transformations.map(liveClassService.getGroups()) { buildGroups(it) }

    // 节流后的分组数据，成员全部视为已完成
    private val finishedGroups =
        Transformations.map(liveClassService.getGroups().asFlow().throttle(1).asLiveData()) {
            // Passing true skips the identifier filter, marks every member finished, and moves a
            // TRAINING phase to FINISHING.
            buildGroups(it, true)
        }

    init {
        // Only the live source feeds groups at first; manualFinish swaps it for finishedGroups.
        groups.addSource(liveGroups) { groups.value = it }
    }

    /**
     * Ends the training by hand: groups switch to the throttled source where every member counts
     * as finished, which moves the phase to FINISHING.
     */
    fun manualFinish() {
        groups.removeSource(liveGroups)
        // Removing finishedGroups first makes a repeated manualFinish call re-add it cleanly,
        // because MediatorLiveData throws when a source that is already added gets another
        // observer.
        groups.removeSource(finishedGroups)
        groups.addSource(finishedGroups) { groups.value = it }
    }


    private fun buildGroups(
        groups: List<GroupData>,
        finished: Boolean? = null
    ): List<GroupTrainData> {

        val groupTrainData = mutableListOf<GroupTrainData>()

        groups.forEachIndexed { groupIndex, group ->

            val identifier = trainingModel?.identifier ?: ""

            val members =
                if (!HeadbandSnUtil.isEmpty(identifier) && finished != true) {
                    group.members.filter {
                        it.identifier == identifier
                    }
                } else {
                    group.members
                }

            val memberTrainData = mutableListOf<MemberTrainData>()

            // memberIndex is the position in the filtered list, taken before sorting by score.
            members.forEachIndexed { memberIndex, member ->

                memberTrainData.add(
                    MemberTrainData(
                        member.id,
                        memberIndex,
                        member.nickname,
                        member.avatar,
                        member.trainingId,
                        member.score,
                        member.usedTime,
                        finished ?: member.finished
                    )
                )
            }

            val sortedMembers = memberTrainData.sortedWith(MemberScoreComparator())

            groupTrainData.add(
                GroupTrainData(
                    groupIndex,
                    group.groupId,
                    group.groupName,
                    sortedMembers
                )
            )
        }

        // Phase only advances while it is TRAINING. The all-finished check reads the unfiltered
        // members, not the filtered list, and an empty group list also counts as all finished.
        if (isTraining()) {
            when {
                finished == true -> {
                    phase.postValue(TrainingPhase.FINISHING)
                }
                groups.all { group -> group.members.all { it.finished } } -> {
                    phase.postValue(TrainingPhase.FINISHING)
                }
            }
        }

        // Ranks are set after sorting, so rankIndex 0 goes to the group with the highest
        // getGroupScore.
        val sortedGroups = groupTrainData.sortedWith(GroupScoreComparator())

        sortedGroups.forEachIndexed { index, g ->
            g.rankIndex = index
        }

        return sortedGroups
    }

    // 小组排名比较函数
    class GroupScoreComparator : Comparator<GroupTrainData> {
        /**
         * The arguments are swapped to sort in descending order, and sortedWith is stable, so
         * groups with equal scores keep their input order.
         */
        override fun compare(o1: GroupTrainData, o2: GroupTrainData) =
            compareValues(o2.getGroupScore(), o1.getGroupScore())
    }

    // 成员排名比较函数
    class MemberScoreComparator : Comparator<MemberTrainData> {
        /**
         * Members are ordered highest score first, and members with equal scores keep their
         * original order.
         */
        override fun compare(o1: MemberTrainData, o2: MemberTrainData) =
            compareValues(o2.score, o1.score)
    }
}
