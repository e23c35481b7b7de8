package report.service

import androidx.lifecycle.MutableLiveData
import tech.velvivan.componentbase.data.model.EvaluationType
import tech.velvivan.componentbase.data.model.TrainingType

/**
 * The report module's shared state: which report kind is selected and whether the report screen
 * is active.
 */
interface ReportService {
    val trainingType: MutableLiveData<TrainingType>
    val evaluationType: MutableLiveData<EvaluationType>

    fun setActive(active: Boolean)
}
