/*
 * Holds the promote course screen's state and starts its two network loads in viewModelScope. Each
 * load is handed to a coroutine class that writes its result back into these fields.
 */
package app.promote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subject.PublishSubject2
import focus.model.HistoryFocus
import kotlinx.coroutines.launch
import promote.repository.PromoteRepository
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel

class CourseViewModel(val repository: PromoteRepository) : ViewModel() {

    var promoteType: PromoteType = PromoteType.FOCUS
    /**
     * Only the course-info fetch writes this, setting it to false when the fetch finishes or
     * fails.
     */
    val loadingState = MutableLiveData<Boolean>()
    val courseInfo = MutableLiveData<InnerCourseModel>()
    var historyFocus = PublishSubject2<HistoryFocus>()

    fun fetchPromoteCourseInfo(courseId: Long) {
        viewModelScope.launch { FetchPromoteCourseInfoCoroutine(this@CourseViewModel, courseId).run() }
    }

    fun getHistoryFocus(focusId: Long) {
        viewModelScope.launch { HistoryFocusCoroutine(this@CourseViewModel, focusId).run() }
    }
}
