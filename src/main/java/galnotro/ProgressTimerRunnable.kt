package galnotro

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.teacher.R
import app.classtask.model.AnimalContentModel
import tech.velvivan.jalrivia.course.dimension.animal.GalnoTroFragment

/**
 * Runs when the memorising time is over: the animals are moved away from their symbols to be
 * dragged back (the list gets its card adapter first if it has none yet). A stage answered all
 * right within its answer time scores its scoreMax, otherwise its scoreMin; the score is added to
 * the game's and the next-stage button shows.
 */
class ProgressTimerRunnable(
    private val fragment: GalnoTroFragment,
    private val animals: List<AnimalContentModel>
) : Runnable {
    override fun run() {
        val list = fragment.view?.findViewById<RecyclerView>(R.id.list_animal) ?: return
        val adapter = fragment.adapter ?: AnimalAdapter(fragment.requireContext(), animals).also {
            fragment.adapter = it
            list.adapter = it
        }
        adapter.onAnswered = { allRight ->
            val stage = AnimalStageTable.stages.getValue(fragment.viewModel.currentStage)
            val inTime = (adapter.timer.elapsedSeconds.value ?: 0) <= stage.answerSecond
            val score = if (allRight && inTime) stage.scoreMax else stage.scoreMin
            fragment.viewModel.stageLiveData.value = (fragment.viewModel.stageLiveData.value ?: 0) + score
            fragment.view?.findViewById<View>(R.id.tv_next_stage)?.visibility = View.VISIBLE
        }
        adapter.setRevealed(false)
    }
}
