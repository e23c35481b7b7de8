/*
 * Hosts the class management screen: a tab strip switches between the student list and class list
 * destinations of a navigation graph, a back icon leaves the screen, and a chip opens the
 * clearance record destination. The chip is fed by the view model's clearanceInfo live data. The
 * navigation controller is looked up once in onCreate and then shared by the tab callback, the
 * chip listener and Up navigation.
 */
package tech.velvivan.jalrivia.classmanagement.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.chip.Chip
import app.base.BaseActivity
import app.capture.ClickDispatcher
import app.classmanagement.ActionTabAdapter
import app.classmanagement.viewmodel.ClassMainViewModel
import app.observer.LiveDataDispatcher
import app.ui.findNavControllerInActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.classmanagement.domain.models.ClassManagementTab
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/classmanagement/main")
class ClassMainActivity : BaseActivity() {
    /**
     * Tab order follows enum declaration order, so index 0 is STUDENT_LIST.
     */
    val tabs = ClassManagementTab.values()
    /**
     * Tracks the current tab so that tapping the tab already shown does not navigate again.
     */
    var selectedTab = ClassManagementTab.STUDENT_LIST
    val viewModel: ClassMainViewModel by viewModel()
    lateinit var navController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.classmanagement_activity_main)
        hideNorvoTor()
        // Must be assigned before any listener below can fire, because the clearance listener and
        // the tab callback read it.
        navController = findNavControllerInActivity(R.id.class_nav_host_fragment)
        // Both listeners ignore clicks that come within 1000 ms of the previous one
        class ThrottledBackClickListener(private val activity: ClassMainActivity) : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                // lastClickTime starts at 0, so the first click always passes; after a click at t,
                // a click at t+1000 is still dropped and one at t+1001 goes through.
                if (now - lastClickTime > 1000L) {
                    lastClickTime = now
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        class ThrottledClearanceClickListener(private val activity: ClassMainActivity) : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime > 1000L) {
                    lastClickTime = now
                    activity.navController.navigate(
                        R.id.classmanagement_clearancerecordfragment,
                        null
                    )
                }
            }
        }
        findViewById<AppCompatImageView>(R.id.class_ic_back)
            .setOnClickListener(ThrottledBackClickListener(this))
        // The same chip gets two handlers: its close icon goes to ClickDispatcher and its body
        // goes to the throttled listener.
        findViewById<Chip>(R.id.chip_clearance)
            .setOnCloseIconClickListener(ClickDispatcher(this))
        findViewById<Chip>(R.id.chip_clearance)
            .setOnClickListener(ThrottledClearanceClickListener(this))
        viewModel.clearanceInfo.observe(this, LiveDataDispatcher(this))
        val adapter = ActionTabAdapter(this, tabs, { item ->
            if (selectedTab != item) {
                selectedTab = item
                // Any tab other than STUDENT_LIST maps to the class list destination.
                val resId = when(item) {
                    ClassManagementTab.STUDENT_LIST -> R.id.classmanagement_student_list_fragment
                    else -> R.id.classmanagement_class_list_fragment
                }
                // Popping up to and including the graph root before navigating clears the back
                // stack, so repeated tab switches do not pile up entries, and single-top avoids a
                // duplicate copy of the top destination.
                navController.navigate(
                    resId,
                    null,
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(R.id.classmanagement_nav_graph, true)
                        .build()
                )
            }
        })
        findViewById<DataTabLayout>(R.id.tab_class_main).setAdapter(adapter)
        // Marks index 0 as selected at start; if this reports through the adapter callback, the
        // equality check above prevents a redundant navigation.
        findViewById<DataTabLayout>(R.id.tab_class_main).checkTab(tabs.indexOf(selectedTab))
    }
    /**
     * Up navigation is handled entirely by the navigation controller's back stack.
     */
    override fun onNavigateUp(): Boolean = navController.navigateUp()
    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
