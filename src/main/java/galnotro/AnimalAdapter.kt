package galnotro

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.classtask.model.AnimalContentModel
import app.focus.training.TrainingTimer
import com.bumptech.glide.Glide
import coroutine.DimenUtils

/**
 * Cards of the animal memory game: each shows a symbol, with its animal beneath it while the cards
 * are revealed. timer counts the answer time up once the memory phase is over (started marks
 * that it has been started).
 */
class AnimalAdapter(
    private val context: Context,
    private val animals: List<AnimalContentModel>
) : RecyclerView.Adapter<AnimalAdapter.AnimalViewHolder>() {

    class AnimalViewHolder(val root: LinearLayout, val symbol: ImageView, val animal: ImageView) :
        RecyclerView.ViewHolder(root)

    private var revealed = false

    var started = false

    val timer = TrainingTimer(0, false)

    @SuppressLint("NotifyDataSetChanged")
    fun setRevealed(revealed: Boolean) {
        if (this.revealed == revealed) return
        this.revealed = revealed
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = animals.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimalViewHolder {
        val size = DimenUtils.dpToPx(CARD_SIZE_DP)
        val margin = DimenUtils.dpToPx(CARD_MARGIN_DP)
        val symbol = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        val animal = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(margin, margin, margin, margin) }
            addView(symbol, LinearLayout.LayoutParams(size, size))
            addView(animal, LinearLayout.LayoutParams(size, size))
        }
        return AnimalViewHolder(root, symbol, animal)
    }

    override fun onBindViewHolder(holder: AnimalViewHolder, position: Int) {
        val item = animals[position]
        Glide.with(context).load(item.symbolUrl).into(holder.symbol)
        if (revealed) {
            Glide.with(context).load(item.animalUrl).into(holder.animal)
            holder.animal.visibility = android.view.View.VISIBLE
        } else {
            Glide.with(context).clear(holder.animal)
            holder.animal.visibility = android.view.View.INVISIBLE
        }
    }

    private companion object {
        const val CARD_SIZE_DP = 80f
        const val CARD_MARGIN_DP = 8f
    }
}
