/*
 * Lists a fixed set of pre-training items, each row showing the item's name, an optional level
 * badge and a banner loaded with Glide. A tap on a row reaches onItemClick through a
 * PreTrainingClickListener, which drops repeat taps within 1000 ms. The data list is given at
 * construction and never replaced here.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jalrivia.promote.util.glideWithView
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel

internal class PreTrainingAdapter(
    private val context: Context,
    private val data: List<PreTrainingModel>,
    val onItemClick: (PreTrainingModel) -> Unit
) : RecyclerView.Adapter<PreTrainingAdapter.PreTrainingViewHolder>() {

    override fun getItemCount(): Int = data.count()

    override fun onBindViewHolder(holder: PreTrainingViewHolder, position: Int) {
        val model = data[position]
        holder.titleView.text = model.name
        // Without a training level, the level text and flag tint are cleared so the holder
        // does not keep what it last showed.
        model.trainingLevel?.let {
            holder.levelView.text = it.cn
            holder.flagView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, it.badgeColor))
        } ?: run {
            holder.levelView.text = null
            holder.flagView.imageTintList = null
        }
        // The placeholder shows while the banner loads, and the error drawable replaces it if the
        // load fails.
        glideWithView(holder.bannerView).load(model.banner)
            .error(R.drawable.base_ic_load_error)
            .placeholder(R.drawable.base_ic_load_placeholder)
            .into(holder.bannerView)
        // A fresh listener is made on every bind, so its throttle state resets each time the row
        // is rebound.
        holder.itemView.setOnClickListener(PreTrainingClickListener(
            interval = 1000,
            adapter = this,
            model = model
        ))
    }

    /**
     * Inflating against the parent without attaching it lets the row take the parent's layout
     * params, while RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreTrainingViewHolder {
        return PreTrainingViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.training_item_pre_calss_training, parent, false)
        )
    }

    class PreTrainingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_pre_training_title)
        val bannerView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_pre_class_banner)
        val flagView: ImageView = view.findViewById<AppCompatImageView>(R.id.tv_pre_training_flag)
        val levelView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_pre_training_level)
    }
}
