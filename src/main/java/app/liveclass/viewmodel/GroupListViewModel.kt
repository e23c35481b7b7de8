/*
 * Holds state for a group view: one chart data object (the charting library's LineData under the
 * ListState alias), created once and returned by both listState and lineData, plus the
 * repository's group list and a mutable progress value.
 */
package app.liveclass.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import componentbase.focusstats.LiveClassRepository
import com.github.mikephil.charting.data.LineData as ListState
import tech.velvivan.componentbase.data.model.GroupData

class GroupListViewModel(repository: LiveClassRepository) : ViewModel() {

    val listState = ListState()

    /** The chart data under the name the group observer uses. */
    val lineData: ListState get() = listState

    val groups: LiveData<List<GroupData>> = repository.groups

    var progress: Float = 0f
}
