/*
 * Shows favourite training items as cards with a title, an optional level badge, a banner image,
 * and a lock overlay for locked items. Each bind installs a fresh FavouriteClickListener on the
 * card, which reads onItemClick from this adapter at click time. So a callback set after binding
 * still takes effect. Holders look up their views once, when they are created.
 */
package training.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import jalrivia.promote.util.glideWithView
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.FavouriteModel

internal class FavouriteAdapter(
    private val context: Context,
    var data: List<FavouriteModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((FavouriteModel) -> Unit)? = null

    /**
     * Alias for data; both properties read and write the same list, and neither notifies the
     * RecyclerView, so a caller that replaces the list must also call a notify method for the rows
     * to change.
     */
    var favourites: List<FavouriteModel>
        get() = data
        set(value) { data = value }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FavouriteViewHolder).apply {
            val model = data[position]
            titleView.text = model.name
            // Visibility is set on every bind, while text and tint are set only for a non-null
            // level; a hidden badge may keep text from a reused holder.
            levelView.isVisible = model.getTrainingLevel() != null
            model.getTrainingLevel()?.let {
                levelView.text = it.cn
                levelView.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, it.badgeColor))
            }
            glideWithView(bannerView).load(model.banner).apply(
                RequestOptions()
                    .error(R.drawable.base_ic_load_error)
                    .placeholder(R.drawable.base_ic_load_placeholder)
            ).into(bannerView)
            // The lock icon and mask share model.locked, so a locked card shows both and an
            // unlocked card neither; taps still reach the click listener either way.
            lockView.isVisible = model.locked
            maskView.isVisible = model.locked
            cardView.setOnClickListener(FavouriteClickListener(
                adapter = this@FavouriteAdapter,
                model = model
            ))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.training_item_category, parent, false)
        return FavouriteViewHolder(view)
    }

    class FavouriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_subcategory_title)
        val levelView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_subcategory_level)
        val bannerView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_subcategory_banner)
        val cardView: CardView = view.findViewById<MaterialCardView>(R.id.card_subcategory)
        val lockView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_lock)
        val maskView: View = view.findViewById(R.id.view_mask)
    }
}
