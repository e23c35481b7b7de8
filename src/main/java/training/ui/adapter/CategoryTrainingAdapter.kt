/*
 * Shows training categories as cards in a RecyclerView, in one of two modes. In normal mode, a tap
 * on a card reaches onLockChanged through a throttled CategoryClickListener. In edit mode, a mask,
 * a lock checkbox and a status text appear, and input goes to TrainingCheckListener and
 * ClickDispatcher. Setting models also records which ids are checked, and diffCheckedIds compares
 * the models' current checked flags against that record. setEditMode redraws every row when the
 * mode flips.
 */
package training.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import jalrivia.promote.util.glideWithView
import groupRank.ClickDispatcher
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel

internal class CategoryTrainingAdapter(val context: Context) :
    RecyclerView.Adapter<CategoryTrainingAdapter.CategoryViewHolder>() {

    /**
     * The checked-id baseline is taken only here, so every later change to a model's checked flag
     * is measured against the list as it was when it was assigned.
     */
    var models = emptyList<OuterTrainingModel>()
        set(value) {
            field = value
            checkedIds = value
                .filter { it.checked }
                .map { it.id }
                .toLongArray()
        }

    /**
     * Only the models setter writes this, so it always matches the last assigned list.
     */
    var checkedIds = longArrayOf()
        private set

    private val inflater = LayoutInflater.from(context)
    
    /**
     * Change it only through setEditMode, which also redraws the rows.
     */
    private var isEditMode = false
    private val primaryColor = ContextCompat.getColor(context, R.color.base_colorPrimary)
    private val maskColor = ContextCompat.getColor(context, R.color.base_translucent_black)
    /**
     * While null, card taps in normal mode do nothing.
     */
    var onLockChanged: ((OuterTrainingModel) -> Unit)? = null

    override fun getItemCount() = models.size

    override fun getItemId(position: Int) = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(inflater.inflate(R.layout.training_item_category, parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val model = models[position]
        holder.titleView.text = model.name

        // Without a level, the level text is hidden rather than cleared. The flag tint is reset so
        // that a recycled holder does not keep an earlier badge color.
        holder.levelView.visibility = if (model.trainingLevel != null) View.VISIBLE else View.GONE
        model.trainingLevel?.let {
            holder.levelView.text = it.cn
            holder.flagView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, it.badgeColor))
        } ?: run {
            holder.flagView.imageTintList = null
        }

        glideWithView(holder.bannerView).load(model.banner)
            .apply(
                RequestOptions()
                    .error(R.drawable.base_ic_load_error)
                    .placeholder(R.drawable.base_ic_load_placeholder)
            )
            .into(holder.bannerView)

        // The mask covers locked cards and every card in edit mode, while the lock icon marks only
        // locked ones.
        holder.maskView.visibility = if (model.locked || isEditMode) View.VISIBLE else View.GONE
        holder.lockIcon.visibility = if (model.locked) View.VISIBLE else View.GONE

        holder.editGroup.visibility = if (isEditMode) View.VISIBLE else View.GONE
        // Listeners are set again on every bind because holders are recycled between models. A
        // model with editable false shows a checked box that cannot be clicked, and its status
        // text is getLockToggleText(true).
        if (isEditMode) {
            holder.lockCheckBox.setOnCheckedChangeListener(TrainingCheckListener(model, holder, this))
            holder.cardView.setOnClickListener(ClickDispatcher(holder))
            holder.lockCheckBox.isChecked = !model.editable
            holder.lockCheckBox.isClickable = model.editable
            holder.lockStatusView.text = getLockToggleText(!model.editable)
        } else {
            // A new listener is made on each bind, so the throttle's last accepted time starts
            // over whenever the row is rebound.
            holder.cardView.setOnClickListener(
                CategoryClickListener(
                    interval = 1000,
                    adapter = this,
                    model = model
                )
            )
        }

        // Outside edit mode, editable models show the lock text on the translucent mask color, and
        // all others show the unlock text on the primary color.
        if (!isEditMode) {
            holder.lockTeacherView.visibility = View.VISIBLE
            if (model.editable) {
                holder.lockTeacherView.backgroundTintList = ColorStateList.valueOf(maskColor)
                holder.lockTeacherView.setText(R.string.training_lock)
            } else {
                holder.lockTeacherView.backgroundTintList = ColorStateList.valueOf(primaryColor)
                holder.lockTeacherView.setText(R.string.training_unlock)
            }
        } else {
            holder.lockTeacherView.visibility = View.GONE
        }
    }

    /**
     * Returns the ids that became checked and the ids that became unchecked
     * since [models] was last set.
     */
    fun diffCheckedIds(): Pair<LongArray, LongArray> {
        val checked = mutableListOf<Long>()
        val unchecked = mutableListOf<Long>()
        // For example, with a baseline of [1, 2] and models 1 unchecked, 2 checked and 3 checked,
        // the result is checked [3] and unchecked [1]. Ids in the baseline that are missing from
        // models are ignored.
        models.forEach {
            if (it.checked && !checkedIds.contains(it.id)) {
                checked.add(it.id)
            } else if (!it.checked && checkedIds.contains(it.id)) {
                unchecked.add(it.id)
            }
        }
        return checked.toLongArray() to unchecked.toLongArray()
    }

    /**
     * True gives the unlock-to-current-class text and false gives the lock text. Callers pass the
     * inverse of model.editable.
     */
    fun getLockToggleText(editable: Boolean): CharSequence {
        return if (editable) {
            context.getString(R.string.training_unlock_to_current_class)
        } else {
            context.getString(R.string.training_lock_to_current_class)
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_subcategory_title)
        val levelView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_subcategory_level)
        val flagView: ImageView = view.findViewById<AppCompatImageView>(R.id.tv_subcategory_flag)
        val bannerView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_subcategory_banner)
        val cardView: CardView = view.findViewById<MaterialCardView>(R.id.card_subcategory)

        val editGroup = view.findViewById<Group>(R.id.group_edit)
        val lockIcon: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_lock)
        val maskView = view.findViewById<View>(R.id.view_mask)
        val lockCheckBox: CheckBox = view.findViewById<AppCompatCheckBox>(R.id.cb_lock)
        val lockStatusView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_lock_status)
        val lockTeacherView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_lock_for_teacher)
    }

    /**
     * Returning early skips a needless full redraw. Otherwise every row is rebound so that masks,
     * the edit group and the click listeners follow the new mode.
     */
    fun setEditMode(value: Boolean) {
        if (isEditMode == value) return
        isEditMode = value
        notifyDataSetChanged()
    }
}
