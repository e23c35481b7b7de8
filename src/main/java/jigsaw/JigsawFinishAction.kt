/*
 * Runs when a stage is completed. It clears the failed flag and swaps the destination grid for the
 * full image. It then slides the destination card to the parent's start with an animated
 * constraint change. It scores the elapsed time against a difficulty picked from the grid shape.
 * Finally it shows the next button, which either ends the task or moves to the next stage. The
 * start time it reads is set by JigsawImageTarget once the pieces are laid out.
 */
package jigsaw

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.classtask.model.JigsawContentModel
import app.puzzle.model.Difficulty
import app.log.Logs
import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawFragment
import tech.velvivan.jalrivia.teacher.R

class JigsawFinishAction(private val fragment: JigsawFragment, private val stage:JigsawContentModel): () -> Unit {
    override fun invoke() {
        with(fragment) {
            viewModel.failed.value = false;
            requireView().findViewById<View>(R.id.iv_jigsaw_dest).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.iv_jigsaw_dest).alpha = 1f
            requireView().findViewById<RecyclerView>(R.id.list_destination).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.jigsaw_move_container).visibility = View.GONE
            ConstraintSet().apply {
                // The delayed transition must begin before applyTo so that the new constraints are
                // animated rather than jumped to.
                TransitionManager.beginDelayedTransition(requireView().findViewById<ViewGroup>(R.id.container_jigsaw))
                clone(requireView().findViewById<ConstraintLayout>(R.id.container_jigsaw))
                connect(R.id.card_destination, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                applyTo(requireView().findViewById<ConstraintLayout>(R.id.container_jigsaw))
            }

            // Elapsed time is counted in whole seconds, and integer division drops any fraction.
            val usedTime = (System.currentTimeMillis() - startTimeMillis) / 1000
            // Only 2x3 and 3x3 grids get the lower difficulties; any other shape, including 3x2,
            // falls to THREE.
            val difficulty =
                if (stage.rows == 2 && stage.columns == 3) Difficulty.ONE
                else if (stage.rows == 3 && stage.columns == 3) Difficulty.TWO
                else Difficulty.THREE

            // The score loses one point per second beyond the threshold and gains one per second
            // under it. For example, with scoreMax 100 and a 30 s threshold, 45 s gives 85 and 20
            // s gives 110, which is then capped at scoreMax.
            var score = difficulty.scoreMax - (usedTime.toInt() - difficulty.secondThreshold.toInt())
            if (score < difficulty.scoreMin) { score = difficulty.scoreMin }
            if (score > difficulty.scoreMax) { score = difficulty.scoreMax }
            Logs.debug("JigsawViewModel, 第${viewModel.pageNumber}关用时${usedTime}s，得分${score}")
            // The stage score is added to the running total kept in pageIndex.
            viewModel.pageIndex += score
            // The stage is the last when the content size equals pageNumber. If jigsawInfo or its
            // content is null, the comparison is false and the Next path is taken.
            val done = viewModel.jigsawInfo.value?.content?.size == viewModel.pageNumber
            if (done) {
                requireView().findViewById<AppCompatButton>(R.id.btn_next_pass).setText(R.string.base_done)
                // Both branches use a click listener that ignores repeat taps within 1000 ms.
                requireView().findViewById<View>(R.id.btn_next_pass).setOnClickListener(ThrottledBackClickListener(1000, fragment))
            } else {
                requireView().findViewById<AppCompatButton>(R.id.btn_next_pass).setText(R.string.base_next)
                requireView().findViewById<View>(R.id.btn_next_pass).setOnClickListener(NextStageClickListener(1000, fragment))
            }

            requireView().findViewById<View>(R.id.btn_next_pass).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.btn_next_pass)
                .animate().alpha(1f)
        }
    }
}
