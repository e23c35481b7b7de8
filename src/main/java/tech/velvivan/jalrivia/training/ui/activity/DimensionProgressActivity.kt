/*
 * Shows the progress of a dimension training and lets the user end it early. The training model
 * from the intent is handed to the shared view model, whose state then drives the screen: any
 * toggleState emission closes the activity, a later change in class-started state forces a finish,
 * and the phase opens or closes the sync loading fragment. The finish button always asks for
 * confirmation, while the back button asks only during training.
 */
package tech.velvivan.jalrivia.training.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.base.BaseActivity
import com.google.android.material.button.MaterialButton
import dialog.BaseAlertDialog
import kotlinx.coroutines.flow.drop
import org.koin.androidx.viewmodel.ext.android.viewModel
import service.ServiceLocator
import tech.velvivan.base.ui.widget.BaseAppBar
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel
import app.training2.GroupTrainingViewModel as PreClassTrainingViewModel
import app.training2.TrainingPhase

class DimensionProgressActivity : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    val viewModel by viewModel<PreClassTrainingViewModel>()

    override fun onBackPressed() {
        // A confirmation is shown only while training; confirming exits training through the live
        // class service before the normal back handling runs.
        if (viewModel.isTraining()) {
            val dialog = BaseAlertDialog(
                this,
                titleRes = R.string.training_warning_exit_dimension_title,
                messageRes = R.string.training_warning_exit_dimension_message,
                showCancel = true,
                onPositive = {
                    ServiceLocator.liveClassService.exitTraining()
                    super.onBackPressed()
                }
            )
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.training_activity_dimension_progress)
        hideNorvoTor()
        // Any emission closes the screen, whatever value it carries.
        viewModel.toggleState.observe(this, Observer {
            finishAfterTransition()
        })
        val trainingModel = intent.getParcelableExtra<InnerTrainingModel>("extra_training_info")
        // Without the extra, the title and the view model's training model are left as they were.
        if (trainingModel != null) {
            findViewById<BaseAppBar>(R.id.appbar_dimension_progress).setTitle(trainingModel.name)
            viewModel.trainingModel = trainingModel
        }
        // Clicks closer than 1,000 ms apart are ignored, so a quick double tap opens only one
        // dialog.
        findViewById<MaterialButton>(R.id.btn_manual_finish).setOnClickListener(ManualFinishListener(1_000L, this))
        // skip the current value, react only to later changes
        viewModel.isClassStarted.asFlow().drop(1).asLiveData().observe(this, Observer {
            // Finishes with no confirmation dialog, unlike the manual finish button.
            viewModel.manualFinish()
        })
        // Filtering out repeats keeps one phase value from opening the sync loading fragment
        // twice.
        Transformations.distinctUntilChanged(viewModel.phase).observe(this, Observer { phase ->
            when (phase) {
                TrainingPhase.FINISHING -> openSyncLoadingFragment()
                TrainingPhase.FINISHED -> closeTopLoadingFragment()
                else -> Unit
            }
        })
    }

    class ManualFinishListener(private val interval: Long, private val activity: DimensionProgressActivity) :
            View.OnClickListener {

        /**
         * Starts at zero, so the first click always passes the interval check.
         */
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Example: with clicks at 5,000 and 5,800 ms, the second is dropped because 800 is not
            // above 1,000, and lastClickTime stays at 5,000 until a click is accepted.
            if (currentTime - lastClickTime > interval) {
                lastClickTime = currentTime
                val dialog = with(activity) {
                    BaseAlertDialog(
                        this,
                        titleRes = R.string.training_warning_manual_finish_title,
                        messageRes = R.string.training_warning_manual_finish_message,
                        showCancel = true,
                        onPositive = viewModel::manualFinish
                    )
                }
                dialog.show()
            }
        }
    }
}
