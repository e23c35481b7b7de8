/*
 * Shows the task timer by attaching a TaskTimerObserver to up to five LiveData sources from the
 * activity-shared view model. Each observer gets its own number from 0 to 4, which tells it which
 * source it is watching. The audio player and session timer are optional, so their sources are
 * skipped when those objects are null. After a short delay, the motion layout is moved to the end
 * of its transition.
 */
package tech.velvivan.jalrivia.course.classtask.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.classtask.viewmodel.ClassTaskViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import classtask2.TaskTimerObserver
import tech.velvivan.jalrivia.teacher.R

class TaskTimerFragment : BaseFragment() {

    val viewModel: ClassTaskViewModel by sharedViewModel()

    override fun getLayoutResId(): Int =
            R.layout.course_fragment_task_timer

    /**
     * Public JvmField starting at INITIAL_VALUE. This file never writes it, so code outside the
     * class can read and change it directly.
     */
    @JvmField var timerState = INITIAL_VALUE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.intLiveData.observe(viewLifecycleOwner, TaskTimerObserver(this, 0))

        viewModel.audioPlayer?.run {
            remainingSeconds.observe(
                viewLifecycleOwner,
                TaskTimerObserver(this@TaskTimerFragment, 1)
            )
            elapsedSeconds.observe(
                viewLifecycleOwner,
                TaskTimerObserver(this@TaskTimerFragment, 2)
            )
        }
        viewModel.doubleLiveData.observe(
            viewLifecycleOwner,
            TaskTimerObserver(this, 3)
        )
        viewModel.sessionTimer?.run {
            events?.observe(viewLifecycleOwner, TaskTimerObserver(this@TaskTimerFragment, 4))
        }

        // Finish the motion transition shortly after the view is shown
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view lifecycle scope, so it is cancelled if the view is
            // destroyed within these 800 ms, before view!! is reached.
            delay(800)
            this@TaskTimerFragment.view!!.findViewById<MotionLayout>(R.id.motion_task_timer).setProgress(1f)
        }

    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
