package app.training2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subject.PublishSubject2
import focus.model.HistoryFocus

class TrainingIntroViewModel : ViewModel() {
    val focusHistory = MutableLiveData<HistoryFocus>()
    /**
     * HistoryFocusLoader publishes failure text here; successful loads go to focusHistory.
     */
    val errorMessage = PublishSubject2<String>()
}
