/*
 * Shows a fixed list of report items, one row each, with the current and last values of best
 * value, average attention and relax ratio, plus the reward. The list is given at construction and
 * nothing here replaces it, so new data needs a new adapter. The holder looks up its eight text
 * views once, so binding only sets text.
 */
package app.liveclass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import classroom.report.FullStudentModel
import common.displayValue
import tech.velvivan.jalrivia.teacher.R

class FullStudentAdapter(val context: Context, val items: List<FullStudentModel.Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FullStudentHolder
        val item = items[position]

        with(holder) {
            nameView.text = item.itemName

            // Best and average values pass through displayValue before being turned into text,
            // while the ratio pair below is printed with its plain toString.
            bestView.text = item.bestValue.displayValue().toString()
            bestPreviousView.text = item.lastBestValue.displayValue().toString()

            averageView.text = item.avgAttention.displayValue().toString()
            averagePreviousView.text = item.lastAvgAttention.displayValue().toString()

            ratioView.text = item.relaxSelflessRatio.toString()
            ratioPreviousView.text = item.lastRelaxSelflessRatio.toString()

            // The reward is shown as it is, with no last value beside it.
            coinView.text = "${item.reward}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.liveclass_item_full_student, parent, false)
        return FullStudentHolder(view)
    }

    /**
     * Each view is found by id when the holder is created and assigned to a non-null type, so a
     * layout missing one of these ids fails at creation rather than on bind.
     */
    class FullStudentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_item_name)
        val bestView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_best)
        val bestPreviousView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_best_previous)

        val averageView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_average)
        val averagePreviousView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_average_previous)

        val ratioView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_ratio)
        val ratioPreviousView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_ratio_previous)

        val coinView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_coin)
    }
}
