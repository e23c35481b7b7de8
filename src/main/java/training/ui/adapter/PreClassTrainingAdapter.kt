/*
 * Lists pre-class training items from the list given at construction, each showing a title, level
 * text, a tinted flag and a banner. Every bind attaches a new PreClassClickListener that calls the
 * constructor's onItemClick, so one callback serves all rows.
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
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel

class PreClassTrainingAdapter(
    private val context: Context,
    private val items: List<OuterTrainingModel>,
    val onItemClick: (OuterTrainingModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The count follows the list passed at construction; the adapter has no setter to replace it.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PreClassTrainingViewHolder).apply {
            val model = items[position]
            titleView.text = model.name
            // Level text and flag tint are cleared first, so a reused holder does not keep a
            // previous item's badge when this item has no level.
            levelView.text = null
            flagView.imageTintList = null
            model.trainingLevel?.let {
                levelView.text = it.cn
                flagView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, it.badgeColor))
            }
            // A failed banner load shows the error drawable, and the placeholder shows while the
            // load runs.
            glideWithView(bannerView).load(model.banner).error(R.drawable.base_ic_load_error)
                .placeholder(R.drawable.base_ic_load_placeholder).into(bannerView)
            // The listener goes on the whole row, whereas FavouriteAdapter sets it on the card
            // view.
            itemView.setOnClickListener(PreClassClickListener(
                adapter = this@PreClassTrainingAdapter,
                model = model
            ))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.training_item_pre_calss_training, parent, false)
        return PreClassTrainingViewHolder(view)
    }

    class PreClassTrainingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_pre_training_title)
        val bannerView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_pre_class_banner)
        val flagView: ImageView = view.findViewById<AppCompatImageView>(R.id.tv_pre_training_flag)
        val levelView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_pre_training_level)
    }
}
