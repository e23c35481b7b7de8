package tech.velvivan.jalrivia.focusdata.ui.fragments

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.focusdata.viewmodel.ClassRankViewModel
import divider.DividerItemDecoration as SpacingDividerDecoration
import focusdata.ClassRankObserver
import kotlinx.android.synthetic.main.focusdata_fragment_class_rank.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import services.ServiceLocator
import tech.velvivan.jalrivia.teacher.R

class ClassRankFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Koin's viewModel() scopes this model to this fragment alone, unlike the activity-shared
     * models.
     */
    val viewModel: ClassRankViewModel by viewModel()

    override fun getLayoutResId(): Int = R.layout.focusdata_fragment_class_rank

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getDimension returns pixels as a Float and toInt truncates, e.g. 1.5px becomes 1.
        list_student_rank.addItemDecoration(
            SpacingDividerDecoration(
                requireContext(),
                1,
                resources.getDimension(R.dimen.base_divider_width).toInt(),
                resources.getDimension(R.dimen.base_medium_size).toInt(),
                false
            )
        )
        // Each of the three sources gets its own observer tagged 0, 1 or 2. Binding to
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, ClassRankObserver(this, 0))
        viewModel.ranks.observe(viewLifecycleOwner, ClassRankObserver(this, 1))
        ServiceLocator.classService.getClassLiveData().observe(viewLifecycleOwner, ClassRankObserver(this, 2))
    }
}
