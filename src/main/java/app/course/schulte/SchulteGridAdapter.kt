/*
 * Fills a square RecyclerView grid with the numbers 1..size² in shuffled order, one per cell. Each
 * bind writes the cell's number, picks a random background from four colors, and attaches a click
 * listener built with the adapter and the position. onCreateViewHolder gives every cell a fixed
 * height and half the spacing as margin on each side. numbers is public and holds the
 * position-to-value mapping that a click position refers to.
 */
package app.course.schulte

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import tech.velvivan.jalrivia.teacher.R

class SchulteGridAdapter(
    context: Context,
    size: Int,
    private val spacing: Int,
    private val itemHeight: Int,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SchulteGridAdapter.GridViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * For example, size 4 gives 16 cells.
     */
    private val cellCount = size * size
    /**
     * Numbers are placed in random order, and position p shows numbers[p]. For example, size 3
     * gives cells 1..9 in shuffled order.
     */
    val numbers = (1..cellCount).shuffled()
    private val colors = listOf(
        R.color.course_schulte_blue,
        R.color.course_schulte_red,
        R.color.course_schulte_yellow,
        android.R.color.white
    )

    override fun getItemCount(): Int = cellCount

    override fun onBindViewHolder(holder: SchulteGridAdapter.GridViewHolder, position: Int) {
        with(holder.itemView) {
            findViewById<AppCompatTextView>(R.id.text_number).text = numbers[position].toString()
            findViewById<ConstraintLayout>(R.id.layout_grid).background =
                context.getDrawable(colors[Random.nextInt(colors.size)])
            setOnClickListener(PositionClickListener(this@SchulteGridAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchulteGridAdapter.GridViewHolder {
        val itemView = inflater.inflate(R.layout.course_layout_schulte_item, parent, false)
        // The width is MATCH_PARENT, so each cell fills its grid column.
        val params = GridLayoutManager.LayoutParams(
            GridLayoutManager.LayoutParams.MATCH_PARENT,
            itemHeight
        )

        // Adjacent margins add up, so spacing 10 gives 5 per side and a 10 gap between cells.
        // Integer division means odd spacing loses one, for example 7 gives 3 per side and a 6
        // gap.
        val halfSpacing = spacing / 2
        params.setMargins(halfSpacing, halfSpacing, halfSpacing, halfSpacing)
        itemView.layoutParams = params

        return GridViewHolder(itemView)
    }

    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
