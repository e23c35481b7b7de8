/*
 * Hosts a navigation graph and goes straight to startNormalClassReportFragment. It forwards the
 * intent's extra_class_seq as a Long.
 */
package tech.velvivan.jalrivia.report.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.HashMap
import app.ui.findNavControllerInActivity
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/report/full_normal_class_report")
class FullNormalClassReportActivity : BaseActivity() {
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_activity_full_normal_class_report)
        navController = findNavControllerInActivity(R.id.report_normal_class_nav_host_fragment)
        // A missing extra gives 0, not an error.
        val classSeq = intent.getLongExtra("extra_class_seq", 0L)
        val arguments = HashMap<String, Any>()
        arguments["extra_class_seq"] = classSeq
        val bundle = Bundle()
        // The key was just put into the map, so this branch always runs. For example, an intent
        // without the extra produces a bundle with extra_class_seq = 0.
        if (arguments.containsKey("extra_class_seq")) {
            bundle.putLong("extra_class_seq", arguments["extra_class_seq"] as Long)
        }
        // It navigates by destination id with no NavOptions.
        navController.navigate(R.id.startNormalClassReportFragment, bundle, null)
    }
}
