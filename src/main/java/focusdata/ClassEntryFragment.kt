/*
 * Routed fragment hosting the class-data tab screen. Once its view exists, it binds the nested
 * navigation host to the tab graph, then attaches a tab adapter whose selections navigate within
 * that host. The other lifecycle callbacks only log.
 */
package focusdata

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import app.base.BaseFragment
import app.log.Logs
import app.ui.findNavControllerInFragment
import com.alibaba.android.arouter.facade.annotation.Route
import focusdata.ui.ClassDataTabAdapter
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/focusdata/class_entry")
class ClassEntryFragment : BaseFragment() {
    override fun getLayoutResId(): Int = R.layout.focusdata_fragment_class_entry

    private lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("ClassEntryFragment, onViewCreated")
        navController = findNavControllerInFragment(this, R.id.nav_host_classdata)
        // The graph must be set before the adapter is attached, because tab callbacks navigate
        // through this controller.
        navController.setGraph(R.navigation.focusdata_tab_nav_graph, null)

        // The adapter reports a destination for each tab choice, and it is passed straight to
        // navigate.
        val adapter = ClassDataTabAdapter(requireContext()) {
            navController.navigate(it)
        }
        requireView().findViewById<DataTabLayout>(R.id.tab_class_data).setAdapter(adapter)
    }

    override fun onResume() {
        super.onResume()
        Logs.debug("ClassEntryFragment, onResume")
    }

    override fun onPause() {
        super.onPause()
        Logs.debug("ClassEntryFragment, onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("ClassEntryFragment, onDestroyView")
    }
}
