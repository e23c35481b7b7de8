/*
 * Hosts the report flow. It is registered with ARouter under a path and attaches the report
 * navigation graph to its nested nav host once the view exists.
 */
package app.report.ui

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.ui.findNavControllerInFragment
import com.alibaba.android.arouter.facade.annotation.Route
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/report/entry")
class ReportEntryFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.report_fragment_entry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The graph is set here because the nav host exists only after the layout is inflated, and
        // null passes no start arguments.
        findNavControllerInFragment(this, R.id.report_entry_nav_host_fragment).setGraph(R.navigation.report_nav_graph, null)
    }
}
