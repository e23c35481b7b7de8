/*
 * Shows students from the activity-shared DistributionViewModel in a five-column grid. Each list
 * that the repository's studentList emits passes through FocusListSorter and goes to
 * AttentionRankAdapter while the view exists. The sort button flips the adapter's flatList flag,
 * rotates its icon and rebinds the grid.
 */
package app.dialog

import tech.velvivan.componentbase.data.model.LiveStudentData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.liveclass_layout_rank_dialog.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.liveclass.AttentionRankAdapter
import tech.velvivan.jalrivia.teacher.R
import app.liveclass.viewmodel.DistributionViewModel
import app.liveclass.viewmodel.FocusListSorter

class RankDialogFragment : DialogFragment() {
    /**
     * Koin's sharedViewModel returns the activity's instance, so this dialog reads the same
     * repository as the screen that opened it.
     */
    private val viewModel by sharedViewModel<DistributionViewModel>()
    /**
     * Lazy, so requireContext is first called in onViewCreated, when the fragment is attached.
     */
    val adapter by lazy { AttentionRankAdapter(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.base_DialogTheme_Translucent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.liveclass_layout_rank_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.run {
            list_rank.layoutManager = GridLayoutManager(requireContext(), 5)
            list_rank.adapter = adapter

            image_close.setOnClickListener { dismiss() }
            // Ignores clicks that follow the previous one within a second.
            iv_sort.setOnClickListener(object : View.OnClickListener {
                private var lastClick = 0L
                override fun onClick(v: View?) {
                    val time = System.currentTimeMillis()
                    if (time - lastClick > 1000L) {
                        lastClick = time
                        // rotationBy adds 180 degrees each time, so the icon alternates between
                        // two orientations.
                        iv_sort.animate().rotationBy(180f)
                        adapter.flatList = !adapter.flatList
                        // Only the flag changes, not the list, so every row must be rebound.
                        adapter.notifyDataSetChanged()
                    }
                }
            })

            // 1000L / 1000 evaluates to 1, the value passed to the format string.
            refresh_hint.text = getString(R.string.liveclass_refresh_hint, 1000L / 1000)
        }
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even if the
        // fragment itself lives on.
        Transformations.map(viewModel.repository.studentList, FocusListSorter<List<LiveStudentData>, List<LiveStudentData>>())
            .observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
    }

    companion object {
        const val DEFAULT_SORT_ORDER = 0
    }
}
