package galnotro

import android.annotation.SuppressLint
import android.content.Context
import android.view.DragEvent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.classtask.model.AnimalContentModel
import app.focus.training.TrainingTimer
import com.bumptech.glide.Glide
import coroutine.DimenUtils
import org.koin.java.KoinJavaComponent

/**
 * Cards of the animal memory game: each shows a symbol, with its animal beneath it while the cards
 * are revealed. Once not revealed, each animal lies under the next card's symbol, and each is
 * dragged onto the card of its own symbol: a drop there swaps the two cards' animals (a right
 * answer), a drop on another card changes nothing (a wrong one). When every animal is back under
 * its symbol, [onAnswered] gets whether no drop was wrong. timer counts the answer time up once
 * the memory phase is over (started marks that it has been started).
 */
class AnimalAdapter(
    private val context: Context,
    private val animals: List<AnimalContentModel>
) : RecyclerView.Adapter<AnimalAdapter.AnimalViewHolder>() {

    class AnimalViewHolder(val root: LinearLayout, val symbol: ImageView, val animal: ImageView) :
        RecyclerView.ViewHolder(root)

    private var revealed = false

    /** The animal lying under each card while the cards are not revealed: at first the next card's. */
    private val placed = MutableList(animals.size) { animals[(it + 1) % animals.size] }

    private var wrongDrops = 0

    private var answered = false

    private val sounds: AnimalFeedbackSounds = KoinJavaComponent.get(AnimalFeedbackSounds::class.java)

    var onAnswered: ((allRight: Boolean) -> Unit)? = null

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
        Glide.with(context).load(if (revealed) item.animalUrl else placed[position].animalUrl).into(holder.animal)
        holder.animal.setOnLongClickListener(
            if (revealed) null else View.OnLongClickListener { it.startDragAndDrop(null, View.DragShadowBuilder(it), holder.bindingAdapterPosition, 0) })
        holder.root.setOnDragListener(if (revealed) null else View.OnDragListener { _, event ->
            if (event.action == DragEvent.ACTION_DROP) drop(event.localState as Int, holder.bindingAdapterPosition)
            true
        })
    }

    /** The animal under card [from] dropped on card [to]. */
    fun drop(from: Int, to: Int) {
        if (answered) return
        if (placed[from] != animals[to]) {
            wrongDrops++
            sounds.soundResources["ANIMAL_FAILURE"]?.let { sounds.play(it) }
            return
        }
        placed[from] = placed[to].also { placed[to] = placed[from] }
        sounds.soundResources["ANIMAL_SUCCESS"]?.let { sounds.play(it) }
        notifyItemChanged(from)
        notifyItemChanged(to)
        if (placed == animals) {
            answered = true
            timer.release()
            onAnswered?.invoke(wrongDrops == 0)
        }
    }

    private companion object {
        const val CARD_SIZE_DP = 80f
        const val CARD_MARGIN_DP = 8f
    }
}
