/*
 * Exposes the group course list for the promote main screen and starts its load, handing the
 * request and its error handling to FetchGroupCourseList.
 */
package app.promote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import focus.model.GroupCourseModel
import kotlinx.coroutines.launch
import promote.repository.PromoteRepository

class PromoteMainViewModel(
        val repository: PromoteRepository,
) : ViewModel() {

    /**
     * Holds null until the first successful load.
     */
    val groupCourseList = MutableLiveData<List<GroupCourseModel>>()

    /**
     * Loads the group courses into groupCourseList on the view model scope.
     */
    fun fetchGroupCoursesAsync() = viewModelScope.launch { FetchGroupCourseList(this@PromoteMainViewModel)() }
}
