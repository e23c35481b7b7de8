/*
 * Hosts the live-class statistics screen. onCreate sets the layout and attaches a navigation graph
 * to the host at nav_host_fragment. It lets statistics_tab selections drive navigation, wires a
 * debounced end-class button, adds a ClassControlFragment and finally starts
 * TeacherLiveClassService. The end-class listener uses the same one-second click window as the
 * listeners in LiveClassActivity, but passes StatisticsStopReference as the dialog's negative
 * callback.
 */
package tech.velvivan.jalrivia.liveclass.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.navigation.NavController
import app.base.BaseActivity
import app.liveclass4.StatisticsStopReference
import dialog.BaseAlertDialog
import groupRank.ClassControlFragment
import kotlinx.android.synthetic.main.liveclass_activity_statistics.*
import router.ProtocolRouter
import app.liveclass.FocusClassTabsAdapter
import tech.velvivan.jalrivia.liveclass.services.TeacherLiveClassService
import tech.velvivan.jalrivia.teacher.R
import app.ui.findNavControllerInActivity

class StatisticsActivity : BaseActivity() {

    /**
     * This is assigned in onCreate; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    private val teacherService: Intent by lazy {
        ProtocolRouter.getService(this, TeacherLiveClassService::class.java, arrayOf<Pair<String, Any?>>())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.liveclass_activity_statistics)
        hideNorvoTor()

        navController = findNavControllerInActivity(R.id.nav_host_fragment)
        // The graph must be in place before the tab callback below calls navigate, which needs a
        // current destination.
        navController.setGraph(R.navigation.liveclass_tab_nav_graph, null)
        statistics_tab.setAdapter(FocusClassTabsAdapter(this) {
            // Each value the adapter reports is passed unchanged to navigate.
            navController.navigate(it)
        })
        tv_end_live_class.setOnClickListener(StatisticsEndClassClickListener(activity = this))

        supportFragmentManager.commit {
            add<ClassControlFragment>(R.id.control_fragment_container, ClassControlFragment::class.java.simpleName)
        }

        // The service start comes last here, after the views and fragment are set up, whereas
        // LiveClassActivity starts it right after setContentView.
        startService(teacherService)
    }

    class StatisticsEndClassClickListener(
        private val invalidClickInterval: Long = 1000L,
        private val activity: StatisticsActivity
    ) : View.OnClickListener {
        var lastClickTime = 0L

        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks within 1000 ms of the last accepted click are dropped without updating
            // lastClickTime, so each repeated tap does not push the window further out.
            if (currentTimeMillis - lastClickTime > invalidClickInterval) {
                lastClickTime = currentTimeMillis
                BaseAlertDialog(
                    context = activity,
                    messageRes = R.string.liveclass_end_class_dialog_message,
                    confirmRes = R.string.liveclass_end_class_dialog_positive,
                    cancelRes = R.string.liveclass_end_class_dialog_negative,
                    onNegative = StatisticsStopReference(activity),
                    showCancel = true
                ).show()
            }
        }
    }
}
