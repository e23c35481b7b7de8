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

    /** The chart series and the x of its next point, under the names the meditation screen uses. */
    var chartData: com.github.mikephil.charting.data.LineData?
        get() = progressTimer
        set(value) { progressTimer = value }

    var chartX: Float
        get() = progress
        set(value) { progress = value }

    val videoInfo get() = repository.courseParams
}
