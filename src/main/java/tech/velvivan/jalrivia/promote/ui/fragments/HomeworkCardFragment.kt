/*
 * Logs its lifecycle and turns a click on the start button into a one-time subscription to
 * homeworkData; the first value delivered opens the homework web page, with that value's first
 * component as the URL.
 */
package tech.velvivan.jalrivia.promote.ui.fragments

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.log.logDebug
import app.promote.viewmodel.HomeworkCardViewModel
import app.service.ServiceLocator
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R

class HomeworkCardFragment : BaseFragment() {

    private val viewModel by viewModel<HomeworkCardViewModel>()

    override fun getLayoutResId() = R.layout.promote_fragment_homework_card

    override fun onDestroyView() {
        super.onDestroyView()
        logDebug("HomeworkCardFragment, onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        logDebug("HomeworkCardFragment, onPause")
    }

    override fun onResume() {
        super.onResume()
        logDebug("HomeworkCardFragment, onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logDebug("HomeworkCardFragment, onViewCreated")
        requireView().findViewById<View>(R.id.btn_start_homework).setOnClickListener(object : View.OnClickListener {

            // Starts at 0, so the first click always passes the check.
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                // Clicks within 1000 ms of the last accepted one are dropped: clicks at 0, 600 and
                // 1200 are accepted, ignored and accepted.
                if (now - lastClickTime > 1000) {
                    lastClickTime = now
                    // Clearing earlier observers first keeps repeated clicks from stacking several
                    // navigations.
                    viewModel.homeworkData.removeObservers(viewLifecycleOwner)
                    // Removing itself before navigating makes each subscription fire at most once;
                    // a value already held is delivered as soon as the view is active.
                    viewModel.homeworkData.observe(viewLifecycleOwner) { (url) ->
                        viewModel.homeworkData.removeObservers(viewLifecycleOwner)
                        ServiceLocator.courseService?.webPostcard(
                            TrainingType.PROMOTE,
                            PromoteType.HOMEWORK,
                            id = 109L,
                            name = "课上任务",
                            webUrl = url,
                        )?.navigation(requireActivity())
                    }
                }
            }
        })
    }
}
