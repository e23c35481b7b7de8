/*
 * Builds the list of race groups from the live class service and reads course settings from the
 * repository. In group mode the service's own groups are used, capped at six. Otherwise every
 * student is dealt into six groups by position, and the groups are then labelled, sorted and
 * colored.
 */
package game.race

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import ug.CourseRepository
import seltevik.DifficultyLevel
import services.ServiceLocator
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.GroupFocus
import tech.velvivan.componentbase.data.model.LiveStudentData

class RaceGroupViewModel(private val repository: CourseRepository) : ViewModel() {

    /** The difficulty the course was opened with. */
    val gameLevel: DifficultyLevel get() = repository.getGameLevel()

    val liveClassService = ServiceLocator.liveClassService

    /**
     * Built once at construction, so it keeps the branch that the mode flag chose then.
     */
    val groups: LiveData<List<GroupFocus>> = Transformations.map(buildGroups(), ToGroupFocusMapper())


    fun buildGroups(): LiveData<List<GroupData>> {
        // A null flag counts as group mode; the flag is read once per call, not on each later
        // update.
        return if (liveClassService.groupModeFlag().value != false) {
            Transformations.map(liveClassService.groupsLiveData(), LimitMapper())
        } else {
            liveClassService.groupsLiveData().map {
                val students = ArrayList<LiveStudentData>()
                it.forEach {
                    students.addAll(it.members)
                }
                // Deals students round-robin and overwrites each student's groupId: 8 students get
                // ids 0,1,2,3,4,5,0,1, so groups 0 and 1 have two members.
                students.forEachIndexed { index, liveStudentData ->
                    liveStudentData.groupId = (index % 6).toLong()
                }
                students
                        .groupBy {
                            it.groupId
                        }
                        .map { entry ->
                            GroupData(entry.key, "第${entry.key + 1}组", members = entry.value)
                        }
                        .sortedWith(GroupIdComparator())
                        .mapIndexed { index, groupData: GroupData ->
                            groupData.apply {
                                // Colors follow sorted position; only this branch assigns colors.
                                color = GroupColors.colors[index % GroupColors.colors.size]
                                lightColor = GroupColors.lightColors[index % GroupColors.lightColors.size]
                            }
                        }
            }
        }
    }

    val isAvailable: Boolean get() {
        return repository.isGroup()
    }

    class ToGroupFocusMapper : Function<List<GroupData>, List<GroupFocus>> {
        override fun apply(input: List<GroupData>): List<GroupFocus> = input.map { it.toGroupFocus() }
    }

    class LimitMapper : Function<List<GroupData>, List<GroupData>> {
        override fun apply(input: List<GroupData>): List<GroupData> {
            // Lists shorter than six pass through whole.
            return input.take(6)
        }
    }

}
