/*
 * Holds state for a group focus screen: group data and live status from the live class service,
 * the course params, and mutable fields that callers read and write directly. These are the video
 * duration, focus score, chart data and sets of group focus entries keyed by Long.
 */
package jalrivia.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ug.CourseRepository
import services.ServiceLocator
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.GroupFocus

class GroupFocusViewModel(val repository: CourseRepository) : ViewModel() {
    val groups: LiveData<List<GroupData>> = ServiceLocator.liveClassService.groupData()
    val liveStatus: LiveData<Boolean> = ServiceLocator.liveClassService.liveState()

    var videoDurationMs: Long = 0

    /** The params of the course being played. */
    val course get() = repository.courseParams

    var focusScore: Float = 0f
    val focusCache = com.github.mikephil.charting.data.LineData()
    val focusGroups = HashMap<Long, MutableSet<GroupFocus>>()

}
