package app.liveclass.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import componentbase.focusstats.LiveClassRepository
import kotlinx.coroutines.launch
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.LiveStudentData

class LiveClassViewModel constructor(
  internal val repository: LiveClassRepository
) : BaseViewModel() {

  val students: LiveData<List<LiveStudentData>> = repository.studentList
  val groups: LiveData<List<GroupData>> = repository.groupList
  /**
   * Whether the students are grouped (null while there are none), which picks the group or the
   * non-group list.
   */
  val groupEnabled: LiveData<Boolean> = repository.hasGroupData

  /** The loading flag the screen shows its loading dialog for. */
  val liveClassState: LiveData<Boolean> get() = toggleState

  fun speedGroup(speedLevel: Int) {
    viewModelScope.launch {
      try {
        toggleState.value = true
        repository.speedGroup(speedLevel)
      } catch (e: Exception) {
        // failures are ignored; only the loading state is reset
      } finally {
        toggleState.value = false
      }
    }
  }

  /**
   * Unlike speedGroup, this leaves toggleState untouched. runCatching discards any failure with no
   * message or retry.
   */
  fun updateGroup(student: LiveStudentData) {
    viewModelScope.launch {
      runCatching { repository.dataService.deleteGroup(student) }
    }
  }

}
