/*
 * Runs the live-class screen reached through the "/liveclass/live_class" route. onCreate sets the
 * layout and starts TeacherLiveClassService. It then subscribes three LiveClassObserver instances
 * to view-model LiveData, wires four buttons and adds a ClassControlFragment. The view model,
 * service intent and speed-group dialog are each created lazily on first use and then cached for
 * this activity instance. Each button listener is a nested non-inner class that keeps its own
 * last-click timestamp and drops clicks that come within one second of the last accepted click.
 */
package tech.velvivan.jalrivia.liveclass.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.distinctUntilChanged
import app.base.BaseActivity
import app.liveclass4.LiveClassObserver
import app.liveclass4.LiveClassStopReference
import com.alibaba.android.arouter.facade.annotation.Route
import dialog.BaseAlertDialog
import groupRank.ClassControlFragment
import app.dialog.GroupSizeDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlinx.android.synthetic.main.liveclass_activity_live_class.*
import app.focus.training.Navigator
import router.ProtocolRouter
import tech.velvivan.jalrivia.liveclass.services.TeacherLiveClassService
import tech.velvivan.jalrivia.teacher.R
import app.liveclass.viewmodel.LiveClassViewModel

@Route(path = "/liveclass/live_class")
class LiveClassActivity : BaseActivity() {

    /**
     * Koin resolves this on first access and caches it, scoping it to this activity, so the
     * observers and the speed-group dialog share one instance.
     */
    val viewModel: LiveClassViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<LiveClassViewModel>()
    }

    private val teacherService: Intent by lazy {
        ProtocolRouter.getService(this, TeacherLiveClassService::class.java, arrayOf<Pair<String, Any?>>())
    }

    private val speedGroupDialog by lazy {
        // The dialog is built on the first speed-group click and reused after that; the bound
        // reference viewModel::speedGroup lets it call straight into the view model.
        GroupSizeDialog(this, viewModel::speedGroup)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.liveclass_activity_live_class)
        hideNorvoTor()
        // This runs on every onCreate, using the intent from the lazy teacherService, which is
        // built once per activity instance.
        startService(teacherService)
        addViewModelObserver()

        // The synthetic view properties resolve against the layout set above, so listeners can
        // only be attached after setContentView.
        tv_end_live_class.setOnClickListener(EndClassClickListener(activity = this))
        btn_pre_class_training.setOnClickListener(PreClassTrainingClickListener())
        btn_open_statistic.setOnClickListener(StatisticsOpenClickListener(activity = this))
        btn_speed_group.setOnClickListener(SpeedGroupDialogClickListener(activity = this))

        supportFragmentManager.commit {
            // The fragment is tagged with its simple class name, which is the key for looking it
            // up later through findFragmentByTag.
            add<ClassControlFragment>(R.id.control_fragment_container, ClassControlFragment::class.java.simpleName)
        }
    }

    private fun addViewModelObserver() {
        viewModel.liveClassState.observe(this, LiveClassObserver(this, 0))
        viewModel.students.observe(this, LiveClassObserver(this, 1))
        // distinctUntilChanged forwards a value only when it differs from the previous one, so
        // repeated equal groupEnabled values never reach the observer.
        viewModel.groupEnabled.distinctUntilChanged().observe(this, LiveClassObserver(this, 2))
    }

    class EndClassClickListener(
        private val invalidClickInterval: Long = 1000L,
        private val activity: LiveClassActivity
    ) : View.OnClickListener {
        var lastClickTime = 0L

        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first click always passes. The test is strictly
            // greater: after a click accepted at 5000 ms, clicks at 5800 ms or exactly 6000 ms are
            // ignored and leave the timestamp alone, while a click at 6001 ms passes.
            if (currentTimeMillis - lastClickTime > invalidClickInterval) {
                lastClickTime = currentTimeMillis
                // The stop action is given to the dialog as its onNegative callback, and
                // showCancel = true shows the cancel button.
                BaseAlertDialog(
                    context = activity,
                    messageRes = R.string.liveclass_end_class_dialog_message,
                    confirmRes = R.string.liveclass_end_class_dialog_positive,
                    cancelRes = R.string.liveclass_end_class_dialog_negative,
                    onNegative = LiveClassStopReference(activity),
                    showCancel = true
                ).show()
            }
        }
    }

    class SpeedGroupDialogClickListener(
        private val invalidClickInterval: Long = 1000L,
        private val activity: LiveClassActivity
    ) : View.OnClickListener {
        var lastClickTime = 0L

        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > invalidClickInterval) {
                lastClickTime = currentTimeMillis
                activity.speedGroupDialog.show()
            }
        }
    }

    class StatisticsOpenClickListener(
        private val invalidClickInterval: Long = 1000L,
        private val activity: LiveClassActivity
    ) : View.OnClickListener {
        var lastClickTime = 0L

        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > invalidClickInterval) {
                lastClickTime = currentTimeMillis
                activity.startActivity(Intent(activity, StatisticsActivity::class.java))
            }
        }
    }

    /**
     * No activity reference is needed here, because navigation goes through Navigator by route
     * string.
     */
    class PreClassTrainingClickListener(
        private val invalidClickInterval: Long = 1000L
    ) : View.OnClickListener {
        var lastClickTime = 0L

        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > invalidClickInterval) {
                lastClickTime = currentTimeMillis
                Navigator.navigateTo("/training/pre_class_training")
            }
        }
    }
}
