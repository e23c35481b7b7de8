package jalrivia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ug.CourseRepository

class CourseStateViewModel(private val repository: CourseRepository) : ViewModel() {

    /**
     * Starts true, so the course counts as loading until set otherwise.
     */
    var loadingState: MutableLiveData<Boolean> = MutableLiveData(true)

    var progress: Float = 0f

    var progressTimer: com.github.mikephil.charting.data.LineData? = null
}
