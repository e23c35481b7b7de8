/*
 * Opens from the "/report/training" route, sets the training report layout and calls hideNorvoTor.
 * It then hands the intent's extra_chart_record_id string to a ChangeObserver built on this
 * activity. That string is null when the extra is missing.
 */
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

/**
 * Other modules open this screen through this ARouter path string rather than a class reference.
 */
@Route(path = "/report/training")
class TrainingReportActivity : BaseActivity() {

    private val viewModel: TrainingReportViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_activity_training)
        hideNorvoTor()

        // The report page of the record the intent names (the one the course just uploaded), which loads it.
        ChangeObserver(this).onChanged(intent.getStringExtra("extra_chart_record_id"))
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
