/*
 * Binds one row per dimension model, showing its label and its rank text inside a CommentView.
 * onCreateViewHolder inflates the row layout and the holder locates the CommentView once.
 * onBindViewHolder then finds the two text views inside that CommentView on every bind and fills
 * them from the model at that position.
 */
package app.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.report.model.DimensionModel
import tech.velvivan.jalrivia.report.ui.widget.CommentView
import tech.velvivan.jalrivia.teacher.R

class DimensionCommentAdapter(private val context: Context,
                              private val data: List<DimensionModel>) :
        RecyclerView.Adapter<DimensionCommentAdapter.CommentHolder>() {

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: CommentHolder, position: Int) {
        data[position].also { model ->
            val dimension = model.label
            val comment = model.rank
            holder.commentView.apply {
                findViewById<AppCompatTextView>(R.id.tv_dimension).text = dimension
                // A null rank becomes an empty string, so a recycled row does not keep the
                // previous row's comment.
                findViewById<AppCompatTextView>(R.id.tv_comment).text = comment ?: ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder {
        val commentView = LayoutInflater.from(context)
            .inflate(R.layout.report_item_dimension_comment, parent, false)
        return CommentHolder(commentView)
    }

    class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val commentView: CommentView = itemView.findViewById(R.id.dimension_comment)
    }
}
