/*
 * Hosts the course navigation graph and loads one course. Extras give a promote type and a course
 * id, the loading flag is raised, and a fetch runs in the view model's scope, while two
 * CourseMenuObserver instances (tagged 0 and 1) watch loading state and course info.
 * navigateToNestedCourse picks the report or nested-course screen by NestedInfo subtype and
 * records onGoing, which onBackPressed reads to decide whether leaving needs confirmation.
 */
package tech.velvivan.jalrivia.promote.ui.activities

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.base.BaseActivity
import app.log.logDebug
import app.promote.viewmodel.CourseViewModel
import app.promote.viewmodel.FetchPromoteCourseInfoCoroutine
import app.ui.findNavControllerInActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import dialog.BaseAlertDialog
import kotlinx.coroutines.launch
import menu.CourseMenuObserver
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel
import tech.velvivan.jalrivia.promote.domain.model.NestedInfo
import tech.velvivan.jalrivia.teacher.R

class CourseMainActivity : BaseActivity() {

    private val viewModel by viewModel<CourseViewModel>()

    /**
     * Set only by navigateToNestedCourse: false for a report, the course's own flag otherwise;
     * while true, back shows the exit warning.
     */
    @JvmField var onGoing = false

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.promote_activity_course_main)
        navController = findNavControllerInActivity(R.id.nav_host_fragment_course_main)
        viewModel.loadingState.observe(this, CourseMenuObserver(this, 0))
        viewModel.courseInfo.observe(this, CourseMenuObserver(this, 1))
        intent.extras?.run {
            // If no PromoteType matches the stored int (a missing key reads as 0), the view model
            // keeps its current promoteType.
            PromoteType.values().firstOrNull { it.type == getInt("extra_promote_type") }?.apply {
                viewModel.promoteType = this
            }
            val id = getLong("extras_course_id")
            // Raised before the launch so observers see loading first; with no extras at all,
            // neither the flag nor the fetch happens.
            viewModel.loadingState.value = true
            viewModel.viewModelScope.launch { FetchPromoteCourseInfoCoroutine(viewModel, id).run() }
        }
    }

    fun navigateToNestedCourse(model: InnerCourseModel, index: Int) {
        logDebug("CourseMainActivity, navigateToNestedCourse index = $index & model = $model")
        // An index outside nestedInfoList throws here, before any state changes.
        val nested = model.nestedInfoList[index]
        val id = when (nested) {
            is NestedInfo.Report -> {
                onGoing = false
                hideNorvoTor()
                R.id.promote_coursereportfragment
            }

            is NestedInfo.Course -> {
                onGoing = nested.onGoing
                showNorvoTor()
                R.id.promote_coursenestedfragment
            }
        }
        // Only the index travels in the bundle; the nested fragment reads course data from the
        // view model it shares with this activity.
        val bundle = bundleOf("extras_course_index" to index)
        navController.navigate(id, bundle)
    }

    override fun onBackPressed() {
        if (onGoing) {
            BaseAlertDialog(
                context = this,
                messageRes = R.string.promote_exit_warning_dialog_message,
                confirmRes = R.string.promote_continue_course,
                cancelRes = R.string.promote_confirm_exit,
                onNegative = { onBackPressedDispatcher.onBackPressed() },
                showCancel = true,
            ).show()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        const val CLASS_ID = 0
    }
}
