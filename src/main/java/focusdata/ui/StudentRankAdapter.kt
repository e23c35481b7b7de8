/*
 * Shows student ranking rows with avatar, name, class and focus-coin count. A tap on a row reaches
 * onItemClick through a StudentRankClickListener, which drops repeated taps within one second. The
 * first three positions show the rank drawn as a gold, silver or bronze medal image, and all later
 * rows show the rank as plain text.
 */
package focusdata.ui

import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.RankModel
import app.ui.setAvatar
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class StudentRankAdapter(
    private val context: Context,
    private var items: List<RankModel>,
    val onItemClick: (RankModel) -> Unit
) : RecyclerView.Adapter<StudentRankAdapter.StudentRankViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StudentRankViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.name
        holder.classView.text = item.className
        holder.coinView.text = item.focusCoin.toString()
        holder.avatarView.setAvatar(item.avatar, null)
        // The text comes from item.rank but the medal is picked by list position, so the two agree
        // only when items arrive sorted by rank.
        val rank = item.rank.toString()
        val icon = when (position) {
            0 -> R.drawable.focusdata_ic_rank_gold
            1 -> R.drawable.focusdata_ic_rank_silver
            2 -> R.drawable.focusdata_ic_rank_bronze
            else -> null
        }
        if (icon == null)
            holder.rankView.text = rank
        else
            holder.rankView.text = SpannableStringBuilder()
                .also { ssb ->
                    val iconSpan = ImageSpan(context.getDrawable(icon)!!)
                    // ImageSpan draws its drawable at these bounds, so each medal is 50dp square
                    // whatever the image's own size.
                    iconSpan.drawable.bounds = Rect(0, 0, DimenUtils.dpToPx(50.0f), DimenUtils.dpToPx(50.0f))
                    val start = ssb.length
                    ssb.append(rank)
                    // The span covers exactly the rank digits, so the medal image is drawn in
                    // place of those characters.
                    ssb.setSpan(
                        iconSpan,
                        start,
                        ssb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                .let { spannable ->
                    SpannedString(spannable)
                }
        // A new listener is made on each bind, so its one-second throttle starts fresh whenever
        // the row is rebound.
        holder.itemView.setOnClickListener(StudentRankClickListener(1000, this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentRankViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.focusdata_item_student_rank, parent, false)
        return StudentRankViewHolder(view)
    }

    /**
     * Looks up the row's views once per holder, so binding only assigns their contents.
     */
    class StudentRankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rankView: TextView = itemView.findViewById(R.id.tv_item_rank)
        val avatarView: ImageView = itemView.findViewById(R.id.iv_avatar_item_rank)
        val nameView: TextView = itemView.findViewById(R.id.tv_name_item_rank)
        val classView: TextView = itemView.findViewById(R.id.tv_class_item_rank)
        val coinView: TextView = itemView.findViewById(R.id.tv_focus_coin_item_rank)
    }
}
