/*
 * Opens the report main screen. It reads a student's id, name, avatar, focus coin and category
 * from intent extras and packs them into StartReportMainFragmentArgs. It then navigates the nav
 * host's controller with those arguments.
 */
package tech.velvivan.jalrivia.report.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.findNavControllerInActivity
import app.di.StartReportMainFragmentArgs
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/report/main")
class ReportMainActivity : BaseActivity() {

    lateinit var navController: NavController

    /**
     * The Up action is delegated to the navigation controller, which is assigned in onCreate.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_activity_report_main)
        hideNorvoTor()

        navController = findNavControllerInActivity(R.id.nav_host_fragment)

        val focusCoin = intent.getIntExtra("extra_focus_coin", 0)
        // Defaults when extras are missing: studentId is -1, focusCoin and categoryId are 0, and a
        // missing name or avatar becomes an empty string.
        val studentId = intent.getLongExtra("extra_student_id", -1L)
        val studentName = intent.getStringExtra("extra_student_name") ?: ""
        val studentAvatar = intent.getStringExtra("extra_student_avatar") ?: ""
        val categoryId = intent.getIntExtra("extra_category_id", 0)
        // The arguments are positional, so their order (studentId, focusCoin, studentName,
        // studentAvatar, categoryId) must match the constructor's parameter order.
        val args = StartReportMainFragmentArgs(
            studentId, focusCoin, studentName,
            studentAvatar, categoryId
        )

        navController.navigate(args)
    }
}
