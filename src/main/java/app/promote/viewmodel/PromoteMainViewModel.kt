package app.promote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import focus.model.GroupCourseModel
import promote.repository.PromoteRepository

class PromoteMainViewModel(
        val repository: PromoteRepository,
) : ViewModel() {

    /**
     * Holds no value until FetchGroupCourseList first succeeds.
     */
    val groupCourseList = MutableLiveData<List<GroupCourseModel>>()
}
