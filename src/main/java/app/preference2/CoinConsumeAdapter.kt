/*
 * Binds paged coin-spend records into swipeable rows whose layout depends on the record's message
 * tab. WAIT_CONFIRM rows show the student name and coin count and expose cancel and confirm
 * actions that hand the record to the constructor callbacks. viewBinderHelper tracks their swipe
 * state. Rows in other tabs show a state sentence and are held closed. Award name and time are set
 * for every row after the tab-specific part.
 */
package app.preference2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.liveclass.SummaryDiffCallback
import award.CoinConsumeRecord
import award.CoinConsumeState
import award.MessageTab
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import tech.velvivan.jalrivia.teacher.R

class CoinConsumeAdapter(val context: Context,
                         val onConfirmClick: (CoinConsumeRecord) -> Unit,
                         val onCancelClick: (CoinConsumeRecord) -> Unit,
) : PagingDataAdapter<CoinConsumeRecord, CoinConsumeAdapter.CoinConsumeViewHolder>(SummaryDiffCallback(1) as DiffUtil.ItemCallback<CoinConsumeRecord>) {
    private val inflater = LayoutInflater.from(context)
    /**
     * Month-day plus 24-hour time pattern, formatted in the device's default locale; createdAt is
     * passed to Date as epoch milliseconds.
     */
    private val dateFormat = SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault())
    /**
     * One helper serves all rows; with openOnlyOne set, opening one row's swipe layout closes any
     * other that is open.
     */
    var viewBinderHelper = ViewBinderHelper().apply {
        setOpenOnlyOne(true)
    }

    override fun onBindViewHolder(holder: CoinConsumeViewHolder, position: Int) {
        val coinConsumeRecord = getItem(position) ?: return
        when (coinConsumeRecord.messageTab) {
            //待确认
            MessageTab.WAIT_CONFIRM -> {
                holder.titleText.text = coinConsumeRecord.studentName
                holder.coinCountText.text = coinConsumeRecord.coin.toString()
                holder.cancelText.setOnClickListener { onCancelClick(coinConsumeRecord) }
                holder.confirmText.setOnClickListener { onConfirmClick(coinConsumeRecord) }
                // The key joins orderId and the tab's string form, so orderId 42 gives 42 followed
                // by the tab text; the helper uses it to keep each order's open or closed state
                // across recycling.
                viewBinderHelper.bind(holder.swipeLayout, "${coinConsumeRecord.orderId}${coinConsumeRecord.messageTab}")
            }
            //非待确认
            else -> {
                // Used as an expression, this when must cover every CoinConsumeState, so a new
                // state will not compile until it gets a string here.
                holder.titleText.text = when (coinConsumeRecord.state) {
                    CoinConsumeState.FAIL -> context.getString(R.string.preference_coin_consume_state_fail, coinConsumeRecord.studentName)
                    CoinConsumeState.SUC -> context.getString(R.string.preference_coin_consume_state_suc, coinConsumeRecord.studentName, coinConsumeRecord.coin)
                    CoinConsumeState.WAIT_CONFIRM -> context.getString(R.string.preference_coin_consume_state_wait_confirm, coinConsumeRecord.studentName)
                    CoinConsumeState.WANT -> context.getString(R.string.preference_coin_consume_state_want, coinConsumeRecord.studentName)
                }
                // Locking drag and closing without animation keep a recycled row from showing
                // confirm actions revealed by an earlier WAIT_CONFIRM record.
                holder.swipeLayout.setLockDrag(true)
                holder.swipeLayout.close(false)
            }
        }
        holder.awardNameText.text = coinConsumeRecord.awardName
        holder.timeText.text = dateFormat.format(Date(coinConsumeRecord.createdAt))
        // Visibility is set for every tab because holders are reused across tabs.
        holder.confirmGroup.visibility = if (coinConsumeRecord.messageTab == MessageTab.WAIT_CONFIRM) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinConsumeViewHolder {
        return CoinConsumeViewHolder(inflater.inflate(R.layout.preference_item_coin_consume, parent, false))
    }

    class CoinConsumeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText = itemView.findViewById<TextView>(R.id.text_title)
        val coinCountText = itemView.findViewById<TextView>(R.id.text_coin_count)
        val awardNameText = itemView.findViewById<TextView>(R.id.text_award_name)
        val timeText = itemView.findViewById<TextView>(R.id.text_time)
        val confirmGroup = itemView.findViewById<Group>(R.id.group_confirm)
        val cancelText = itemView.findViewById<TextView>(R.id.text_cancel)
        val swipeLayout = itemView.findViewById<SwipeRevealLayout>(R.id.swipe_reveal)
        val confirmText = itemView.findViewById<TextView>(R.id.text_confirm)
    }
}
