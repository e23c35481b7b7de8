package training

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import course.schulte.config.SquareDifficulty
import ug.CourseRepository

class TrainingViewModel(
    val repository: CourseRepository
) : ViewModel() {

    var selectedGameKey: String? = null
    var level: SquareDifficulty = SquareDifficulty.ONE

    val progress = MutableLiveData<Int>(100)


    /**
     * Counting starts at 1, so the first value accepted by onCheck is 1.
     */
    val step = MutableLiveData<Int>(1)
    /**
     * There is no value until the first onCheck call.
     */
    val matched = MutableLiveData<Boolean>()

    var resultCode: LiveData<Int> = MutableLiveData()

    // Reports whether the value is the expected step and moves on to the next step on a match.
    val onCheck: (Int) -> Unit = { value ->
        val currentStep = step.value
        if (currentStep == null || currentStep != value) {
            // A null step counts as a mismatch. setValue must run on the main thread.
            matched.value = false
        } else {
            matched.value = true
            // Example: step 3 and value 3 give matched true, and step becomes 4.
            step.value = currentStep + 1
        }

    }
}
