/*
 * Holds three LiveData lists. getGroupCourseList and getHomeworkList fill the last two, and the
 * public repository is where getHomeworkList reads homework from.
 */
package app.focusdata.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.focus.repository.ClassDataRepository
import app.model2.BriefClassPromoteModel
import app.model2.BriefHomeworkModel
import focus.model.GroupCourseModel

class PromoteDataViewModel(val repository: ClassDataRepository) : ViewModel() {
    val courseList = MutableLiveData<List<BriefClassPromoteModel>>()
    val groupCourseList = MutableLiveData<List<GroupCourseModel>>()
    val homeworkList = MutableLiveData<List<BriefHomeworkModel>>()
}
