/*
 * Backs a gridSize by gridSize grid in which uniqueCount random cells start highlighted until
 * isHidden is set. Every bind sets the cell's MotionLayout progress to show or hide the chosen
 * state. It then attaches a ClickListener that holds this adapter, the position and the holder.
 * The three callbacks are public properties, available to whatever holds the adapter.
 */
package course.square.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.observer.RunnableTask
import selectsound.ClickListener
import tech.velvivan.jalrivia.teacher.R
import kotlin.random.Random

class SquareGridAdapter(
    val context: Context,
    val gridSize: Int,
    val uniqueCount: Int,
    val onCorrectClick: () -> Unit,
    val onWrongClick: () -> Unit,
    val onFinish: () -> Unit
) : RecyclerView.Adapter<SquareGridAdapter.SquareViewHolder>() {

    val generatedValues = hashSetOf<Int>()

    init {
        // Pick distinct random cells to highlight
        do {
            // The set drops repeats, so the loop ends only once uniqueCount distinct indices
            // exist. uniqueCount must be between 1 and gridSize squared; for a grid of 4, that is
            // 1 to 16.
            generatedValues.add(Random.nextInt(gridSize * gridSize))
        } while (generatedValues.size != uniqueCount)
    }

    var isHidden = false
    @JvmField var highlightedIndex = 0

    override fun getItemCount(): Int = gridSize * gridSize

    override fun onBindViewHolder(holder: SquareViewHolder, position: Int) {
        // While hidden, any cell showing its chosen view is reset to 0. Otherwise a generated
        // position goes to 1 unless its chosen view is already visible, and every other cell goes
        // to 0.
        if (isHidden) {
            if (holder.chosenView.isVisible) {
                holder.motionLayout.progress = 0f
            }
        } else if (position in generatedValues && !holder.chosenView.isVisible) {
            holder.motionLayout.progress = 1f
        } else {
            holder.motionLayout.progress = 0f
        }
        // A new listener is set on every bind, so it always carries the position and holder of the
        // current binding.
        holder.normalView.setOnClickListener(
            ClickListener(
                this,
                position,
                holder
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SquareViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.course_item_square_game, parent, false).apply {
            // The RunnableTask is posted to the view's queue and runs later on the UI thread, not
            // during inflation.
            post(RunnableTask(this))
        }
        return SquareViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class SquareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val normalView: View = itemView.findViewById(R.id.view_normal_square)
        val chosenView: View = itemView.findViewById(R.id.view_chosen_square)
        val motionLayout: MotionLayout = itemView.findViewById(R.id.motion_container_square)
    }
}
