/*
 * Shows the Schulte grid for the level stored in the shared TrainingViewModel. onViewCreated sizes
 * and lays out the RecyclerView from that level, writes a hint with the cell count, and posts a
 * TaskRunnable to run later. It observes step, matched, progress and resultCode, then starts the
 * countdown on the host. The cast there requires the host to be SchulteGameActivity.
 */
package tech.velvivan.jalrivia.course.game.schulte.simple.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.observer.TaskRunnable
import coroutine.dp
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import schultegame.SchulteStepObserver
import app.course.schulte.SchulteValueObserver
import sound.SoundPlayer
import tech.velvivan.jalrivia.teacher.R
import training.TrainingViewModel

class SchulteGameFragment : BaseFragment() {

    /**
     * A SoundPlayer resolved from Koin when the fragment is constructed. Its pool is released when
     * the view is destroyed.
     */
    val _viewModel: SoundPlayer = get()

    val sharedViewModel: TrainingViewModel by sharedViewModel()

    override fun getLayoutResId(): Int =
            R.layout.course_fragment_schulte_game

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val config = sharedViewModel.level
        val columnNumber = config.columnNumber
        // The grid is square: with 5 columns, cellCount is 25, which goes into the hint and to the
        // step observer.
        val cellCount = config.columnNumber * columnNumber
        requireView().findViewById<AppCompatTextView>(R.id.text_hint).text = getString(R.string.course_schulte_hint, cellCount)

        requireView().findViewById<RecyclerView>(R.id.list_schulte_table)?.apply {
            val params = (layoutParams as ConstraintLayout.LayoutParams)
            // For example, a cellMargin of 10 gives a margin of 20f.dp as an int minus 5 on all
            // four sides.
            val margin = 20f.dp.toInt() - (config.cellMargin / 2)
            params.setMargins(margin, margin, margin, margin)
            layoutParams = params

            setHasFixedSize(true)

            layoutManager = GridLayoutManager(requireContext(), config.columnNumber)
            // Posting defers the runnable until after onViewCreated returns, instead of running it
            // during view setup.
            post(TaskRunnable(this, this@SchulteGameFragment, config))
        }

        // Observers are bound to viewLifecycleOwner, so they detach with the view and are not
        // stacked when the view is recreated.
        sharedViewModel.step.observe(viewLifecycleOwner, SchulteStepObserver(cellCount, this@SchulteGameFragment))
        sharedViewModel.matched.observe(viewLifecycleOwner, SchulteValueObserver(this@SchulteGameFragment, 0))
        sharedViewModel.progress.observe(viewLifecycleOwner, SchulteValueObserver(this@SchulteGameFragment, 1))
        sharedViewModel.resultCode.observe(viewLifecycleOwner, SchulteValueObserver(this@SchulteGameFragment, 2))

        (requireActivity() as SchulteGameActivity).startCountdown(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The sound pool is released after the base teardown, once the view is gone.
        _viewModel.soundPool.release()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
