/*
 * Binds paged FocusMessage entries into message rows and uses AwardDiffCallback to match entries
 * by messageId. Each bind shows a chip for must-read messages and a red dot for unread ones. It
 * also attaches a MessageClickListener that carries the row's position and message, so taps reach
 * onItemClick at most once per second.
 */
package app.preference2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import focus.model.FocusMessage
import tech.velvivan.jalrivia.teacher.R

class MessageAdapter(val context: Context, val onItemClick: (position: Int, item: FocusMessage) -> Unit)
    : PagingDataAdapter<FocusMessage, MessageAdapter.MessageViewHolder>(AwardDiffCallback) {

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // Null means a paging placeholder that is not yet loaded; the row keeps its old content.
        val message = getItem(position) ?: return
        //必读标签
        holder.readChip.visibility = if (message.readRequired) {
            View.VISIBLE
        } else {
            View.GONE
        }
        //红点
        holder.redDot.visibility = if (!message.isRead) {
            View.VISIBLE
        } else {
            View.GONE
        }
        //标题
        holder.titleText.text = message.messageContent
        //时间
        holder.datetimeText.text = message.dateTime
        //点击
        holder.itemView.setOnClickListener(MessageClickListener(1000L, this, position, message))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.preference_layout_item_message, parent, false))
    }

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val redDot = itemView.findViewById<ImageView>(R.id.iv_red_dot)
        val titleText = itemView.findViewById<TextView>(R.id.tv_title)
        val datetimeText = itemView.findViewById<TextView>(R.id.tv_datetime)
        val readChip = itemView.findViewById<Chip>(R.id.chip_read)
    }
}
