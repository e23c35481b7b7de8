/*
 * Routed fragment for the growth entry screen, whose layout holds a nested navigation host. On
 * view creation it looks up that host's controller, and its lifecycle callbacks otherwise only
 * write debug logs for tracing.
 */
package focusdata

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.log.Logs
import app.ui.findNavControllerInFragment
import com.alibaba.android.arouter.facade.annotation.Route
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/focusdata/growth_entry")
class GrowthEntryFragment: BaseFragment() {
    /**
     * This layout must contain profile_nav_host_fragment, which onViewCreated looks up.
     */
    override fun getLayoutResId(): Int = R.layout.focusdata_fragment_growth_entry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("GrowthEntryFragment, onViewCreated")
        findNavControllerInFragment(this, R.id.profile_nav_host_fragment)
    }

    override fun onResume() {
        super.onResume()
        Logs.debug("GrowthEntryFragment, onResume")
    }

    override fun onPause() {
        super.onPause()
        Logs.debug("GrowthEntryFragment, onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("GrowthEntryFragment, onDestroyView")
    }


}
