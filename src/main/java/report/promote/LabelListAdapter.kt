/*
 * Shows a fixed list of LabelModel entries as rows, each with a title and a progress bar filled
 * from the entry's score. onCreateViewHolder inflates report_item_label into a LabelViewHolder,
 * which looks up both views once. onBindViewHolder then fills those cached views from the model at
 * the bound position.
 */
package report.promote

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.report.model.LabelModel

import tech.velvivan.base.ui.widget.BaseAssessmentProgressBar
import tech.velvivan.jalrivia.teacher.R

/**
 * Holds the title view and progress bar of one row so that binding does not search the layout
 * again.
 */
internal class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val labelName: TextView = itemView.findViewById(R.id.tv_label_name)
    val progressBar: BaseAssessmentProgressBar = itemView.findViewById(R.id.label_progress)
}

internal class LabelListAdapter(
    private val context: Context,
    private val labels: List<LabelModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = labels.size

    /**
     * Passing false for attachToRoot lets the parent supply layout params while RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LabelViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.report_item_label,
                parent,
                false
            )
        )


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds, because onCreateViewHolder creates LabelViewHolder for every view
        // type.
        holder as LabelViewHolder
        holder.let { vh ->
            val model = labels[position]
            vh.labelName.setText(model.title)
            // The score goes to the bar unchanged, so its range must match what
            // BaseAssessmentProgressBar accepts.
            vh.progressBar.setProgress(model.score)
        }
    }
}
