/*
 * Holds the focus history and error stream for the training intro screen and starts their load in
 * viewModelScope.
 */
package app.training2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.subject.PublishSubject2
import focus.model.HistoryFocus

class TrainingIntroViewModel : ViewModel() {
    val focusHistory = MutableLiveData<HistoryFocus>()
    val errorMessage = PublishSubject2<String>()

    /** Loads the focus history of one course into focusHistory. */
    fun queryHistoryFocus(id: Long) {
        // A new loader is built on each call, and the job is cancelled when the view model is
        // cleared.
        viewModelScope.launch { HistoryFocusLoader(this@TrainingIntroViewModel, id)() }
    }
}
