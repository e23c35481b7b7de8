/*
 * Displays one student's growth profile from a GrowthProfileViewModel shared at activity scope, so
 * another fragment can pick the student by setting growthId. The loading flag, the profile and
 * growthId each feed a GrowthProfileObserver tagged 0, 1 or 2 and bound to the view lifecycle. The
 * lifecycle callbacks only add debug logs.
 */
package tech.velvivan.jalrivia.focusdata.ui.fragments

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.focusdata.viewmodel.GrowthProfileViewModel
import app.log.Logs
import focusdata.GrowthProfileObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R

class GrowthProfileFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val viewModel: GrowthProfileViewModel by sharedViewModel()

    override fun getLayoutResId(): Int = R.layout.focusdata_fragment_growth_profile

    /**
     * Null shows a dash and any other value shows the plain number, so 12 becomes "12" and null
     * becomes "-".
     */
    fun formatValue(value: Int?): String {
        return value?.toString() ?: "-"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("GrowthProfileFragment, onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        Logs.debug("GrowthProfileFragment, onPause")
    }

    override fun onResume() {
        super.onResume()
        Logs.debug("GrowthProfileFragment, onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("GrowthProfileFragment, onViewCreated")
        viewModel.loading.observe(viewLifecycleOwner, GrowthProfileObserver(this, 0))
        viewModel.profile.observe(viewLifecycleOwner, GrowthProfileObserver(this, 1))
        viewModel.growthId.observe(viewLifecycleOwner, GrowthProfileObserver(this, 2))
    }
}
