package tech.velvivan.jalrivia.report.training

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.coroutines.launch
import app.observer2.ChangeObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import viewmodel.TrainingReportViewModel

@Route(path = "/report/training")
class TrainingReportActivity : BaseActivity() {

    private val viewModel: TrainingReportViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_activity_training)
        hideNorvoTor()

        // Loading
        viewModel.loading.observe(this, ChangeObserver(this))

        // Launched in the view model's scope, so the load survives configuration changes and is
        // cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch {
            // Fixed at -1L here rather than read from the intent.
            val recordId = -1L
            viewModel.loadTrainingReport(recordId)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
