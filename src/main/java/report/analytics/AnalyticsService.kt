package report.analytics

import androidx.lifecycle.MutableLiveData
import report.service.ReportService
import tech.velvivan.componentbase.data.model.EvaluationType
import tech.velvivan.componentbase.data.model.TrainingType

/**
 * Holds the selected report kind for the report screens; starts on promote / focus.
 */
class AnalyticsService : ReportService {
    override val trainingType = MutableLiveData(TrainingType.PROMOTE)
    override val evaluationType = MutableLiveData(EvaluationType.FOCUS)

    private var active = false

    override fun setActive(active: Boolean) {
        this.active = active
    }
}
