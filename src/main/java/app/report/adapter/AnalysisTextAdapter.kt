/*
 * Shows a list of strings in a RecyclerView, one row per string. onCreateViewHolder inflates the
 * analysis row layout and the holder looks up its text view once; onBindViewHolder then writes the
 * string at that position into it.
 */
package app.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.teacher.R

class AnalysisTextAdapter(val context: Context,
                          val data: List<String>): RecyclerView.Adapter<AnalysisTextAdapter.AnalysisTextHolder>() {
    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: AnalysisTextHolder, position: Int) {
        data[position].also {
            holder.textView.text = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalysisTextHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.report_item_new_analysis, parent, false)
        return AnalysisTextHolder(view)
    }

    class AnalysisTextHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per inflated row, so rebinding a recycled row only swaps the text.
         */
        val textView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_report_item_analysis)
    }
}
