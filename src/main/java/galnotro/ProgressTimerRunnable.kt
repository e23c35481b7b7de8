package galnotro

import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.teacher.R
import app.classtask.model.AnimalContentModel
import tech.velvivan.jalrivia.course.dimension.animal.GalnoTroFragment

/**
 * Runs when the memorising time is over: the animal cards are turned face down so they can be
 * dragged; the list gets its card adapter first if it has none yet.
 */
class ProgressTimerRunnable(
    private val fragment: GalnoTroFragment,
    private val animals: List<AnimalContentModel>
) : Runnable {
    override fun run() {
        val list = fragment.view?.findViewById<RecyclerView>(R.id.list_animal) ?: return
        val adapter = fragment.listener ?: AnimalAdapter(fragment.requireContext(), animals).also {
            fragment.listener = it
            list.adapter = it
        }
        adapter.setRevealed(false)
    }
}
