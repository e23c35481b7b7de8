/*
 * Hosts the jigsaw view in a fragment that uses the activity-scoped JigsawViewModel. Each
 * jigsawInfo value goes to a JigsawFragmentObserver tied to the view's lifecycle. When the view
 * goes away, any JigsawHelper that was set has its touch listener's sound pool released and its
 * coroutines cancelled.
 */
package tech.velvivan.jalrivia.course.dimension.jigsaw.ui

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import jigsaw.JigsawFragmentObserver
import jigsaw.JigsawHelper
import jigsaw.PieceAdapter
import jigsaw2.JigsawViewModel
import kotlinx.coroutines.cancel
import app.log.Logs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R

class JigsawFragment : BaseFragment() {

    val viewModel: JigsawViewModel by sharedViewModel()

    var startTimeMillis = 0L
    var jigsawHelper: JigsawHelper? = null
    lateinit var jigsawOriginalAdapter: PieceAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("JigsawFragment, onViewCreated")

        // Bound to viewLifecycleOwner, so the observer is removed in onDestroyView and added again
        // for a recreated view.
        viewModel.jigsawInfo.observe(viewLifecycleOwner, JigsawFragmentObserver(this, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        jigsawHelper?.let { helper ->
            Logs.debug("JigsawHelper, detach")
            helper.touchListener.soundPool.release()
            helper.cancel()
        }
        Logs.debug("JigsawFragment, onDestroyView")
    }

    override fun getLayoutResId(): Int = R.layout.course_fragment_jigsaw

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
