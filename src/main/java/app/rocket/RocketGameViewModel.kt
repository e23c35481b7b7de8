package app.rocket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import course.speed.SpeedMode
import ug.CourseRepository
import service.ServiceLocator
import tech.velvivan.componentbase.data.model.LiveStudentData

class RocketGameViewModel(val repository: CourseRepository) : ViewModel() {
    val ticker = disposable.CompositeDisposable(0)
    var bestEeg: Map<Long, Double>? = null

    val state = MutableLiveData(SpeedMode.SLOW)

    val peakValue = MutableLiveData<Double>()

    val leftValue = MutableLiveData<Double>()
    val rightValue = MutableLiveData<Double>()

    val isLoading = MutableLiveData<Boolean>()
    val isFinished = MutableLiveData<Boolean>()

    /** Whether the training runs, as the activity last reported it. */
    val trainingState = MutableLiveData<Boolean>()

    /**
     * The steppers are built on first access, starting at 45 and 65, and pass each stepped value
     * to leftValue or rightValue.
     */
    val leftGauge = lazy {
        ThresholdStepper(45.0, onStep = { leftValue.setValue(it) })
    }

    val rightGauge = lazy {
        ThresholdStepper(65.0, onStep = { rightValue.setValue(it) })
    }

    /** The best earlier run by second, replayed as the opponent; null until it is fetched. */
    val historyValues: Map<Long, Double>? get() = bestEeg

    /** The left companion is the opponent; the right one follows the player's own progress. */
    val opponentValue: MutableLiveData<Double> get() = leftValue
    val opponentUpdater: ThresholdStepper get() = leftGauge.value
    val progressRecorder: ThresholdStepper get() = rightGauge.value

    suspend fun fetchBestEeg() = FetchBestEegCoroutine(this)()

    override fun onCleared() {
        this.ticker.dispose()
    }

    /**
     * This is recomputed from the repository on every read, not cached.
     */
    val isConnected: Boolean
        get() = repository.isGroup()

    /**
     * This is fetched once, when the view model is constructed.
     */
    val liveStudents: LiveData<List<LiveStudentData>> = ServiceLocator.liveClassService.getLiveStudents()

}
