/*
 * Binds paged AwardInfo items into award cards and routes their taps to the constructor callbacks.
 * onBindViewHolder fills the image, stock, name and coin text, then takes the exchange path when
 * stock is above zero and the want path otherwise. On each bind it attaches fresh throttled
 * listeners that call back into this adapter's function fields. isEditable switches between a
 * shopper card with action buttons and image taps and an editing card with whole-row taps. isAdmin
 * is mutable: ItemClickListener reads it at click time, and it also decides the minus group at
 * bind time.
 */
package app.preference2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.liveclass.ItemDiffCallback
import award.AwardInfo
import com.bumptech.glide.request.RequestOptions
import jalrivia.promote.util.glideWithView
import tech.velvivan.jalrivia.teacher.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class AwardAdapter(val context: Context,
                   var isAdmin: Boolean,
                   val isEditable: Boolean,
                   val onExchangeClick: (AwardInfo) -> Unit,
                   val onWantClick: (AwardInfo) -> Unit,
                   val onItemClick: (AwardInfo) -> Unit,
                   val onAdminItemClick: (AwardInfo) -> Unit,
                   val onImageClick: (AwardInfo) -> Unit
) : PagingDataAdapter<AwardInfo, AwardAdapter.AwardViewHolder>(ItemDiffCallback(1) as DiffUtil.ItemCallback<AwardInfo>) {
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        // getItem yields null for a placeholder that paging has not loaded yet; the holder then
        // keeps whatever it showed before.
        val awardInfo = getItem(position) ?: return
        //图片
        holder.image.glideWithView().load(awardInfo.banner).apply(
            RequestOptions().error(R.drawable.base_ic_load_error)
                .transform(CenterCrop())
        )
            .into(holder.image)
        //剩余
        holder.stockText.text = context.getString(R.string.preference_award_stock, awardInfo.stockCount)
        //标题
        holder.nameText.text = awardInfo.name
        //币数
        holder.coinText.text = SpannableStringBuilder().apply {
            append(awardInfo.coin.toString())
            val span = RelativeSizeSpan(0.7f)
            // start is taken after the number is appended, so the span covers only the unit: with
            // coin 120 the number fills indices 0 to 2, start is 3, and the unit from 3 to the end
            // is drawn at 70% size.
            val start = length
            append(context.getString(R.string.preference_coin_unit))
            setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        //兑换/希望 件数
        if (awardInfo.stockCount > 0) {
            holder.countText.text = context.getString(R.string.preference_exchange_count, awardInfo.exchangeCount)
            //兑换按钮
            holder.exchangeButton.visibility = if (!isEditable) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.wantButton.visibility = View.GONE
            // Each bind makes a new listener, so the one-second throttle starts over after
            // rebinding.
            holder.exchangeButton.setOnClickListener(ExchangeClickListener(interval = 1000L, awardInfo = awardInfo, adapter = this))
        } else {
            holder.countText.text = context.getString(R.string.preference_want_count, awardInfo.wantCount)
            holder.exchangeButton.visibility = View.GONE
            //希望按钮
            holder.wantButton.visibility = if (!isEditable) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.wantButton.setOnClickListener(WantClickListener(interval = 1000L, awardInfo = awardInfo, adapter = this))
        }
        //点击
        if (isEditable) {
            holder.itemView.setOnClickListener(ItemClickListener(interval = 1000L, awardInfo = awardInfo, adapter = this))
        } else {
            holder.image.setOnClickListener(ImageClickListener(interval = 1000L, awardInfo = awardInfo, adapter = this))
        }
        //减号组显示
        holder.minusGroup.visibility = if (isEditable && isAdmin) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardViewHolder {
        return AwardViewHolder(inflater.inflate(R.layout.preference_item_award, parent, false))
    }

    class AwardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText = itemView.findViewById<TextView>(R.id.text_name)
        val stockText = itemView.findViewById<TextView>(R.id.text_stock)
        val coinText = itemView.findViewById<TextView>(R.id.text_coin)
        val countText = itemView.findViewById<TextView>(R.id.text_count)
        val exchangeButton = itemView.findViewById<Button>(R.id.btn_exchange)
        val wantButton = itemView.findViewById<Button>(R.id.btn_want)
        val image = itemView.findViewById<ImageView>(R.id.image)
        val minusGroup = itemView.findViewById<Group>(R.id.group_minus)
    }
}
