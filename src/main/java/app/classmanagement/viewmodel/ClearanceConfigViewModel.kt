/*
 * Holds the state for configuring a student's clearance. The fetch, configure and revoke
 * coroutines receive this view model and write loading, students and the two subjects.
 */
package app.classmanagement.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.model.StudentClearance
import app.subject.PublishSubject2
import classmanagement.ClassRepository

class ClearanceConfigViewModel(val repository: ClassRepository): ViewModel() {

    val loading = MutableLiveData(false)

    val configureSuccess = PublishSubject2<Boolean>()

    val revokeSuccess = PublishSubject2<Boolean>()

    val students: MutableLiveData<List<StudentClearance>> = MutableLiveData()

    fun fetchClearanceOfStudent(studentId: Long) {
        // viewModelScope is cancelled when the view model is cleared, and that cancels a fetch
        // that is still running.
        viewModelScope.launch { FetchClearanceOfStudentCoroutine(this@ClearanceConfigViewModel, studentId).run() }
    }

}
