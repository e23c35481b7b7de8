/*
 * RecyclerView adapter with one row per entry in the word model's content list. Each row shows the
 * word and either its 1-based number or, once the word is spelled, a photo loaded with a
 * cross-fade. A voice checkbox reflects the entry's TTS flag and gets a click listener for that
 * row.
 */
package jalrivia.word.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.classtask.model.WordContentModel
import app.classtask.model.WordModel
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import jalrivia.promote.util.glideWithView
import tech.velvivan.jalrivia.teacher.R

class WordAdapter(
    val context: Context,
    val words: WordModel,
    val onItemClick: (position: Int, word: WordContentModel) -> Unit
) : RecyclerView.Adapter<WordAdapter.WordViewHolder>() {
    override fun getItemCount(): Int {
        return words.contentModelList.size
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        val wordContent = words.contentModelList[position]
        holder.wordText.text = wordContent.word
        // Numbers are 1-based, so position 0 shows "1".
        holder.numberText.text = "${position + 1}"
        if (wordContent.spelled) {
            holder.numberText.visibility = View.GONE
            holder.itemView.glideWithView()
                .load(wordContent.photoUrl)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(holder.wordPhoto)
        } else {
            // Rows are recycled, so the photo is cleared here to stop an earlier spelled word's
            // image from showing on an unspelled row.
            holder.wordPhoto.setImageDrawable(null)
            holder.numberText.visibility = View.VISIBLE
        }
        // Each bind builds a new listener with this row's entry, holder, adapter and position,
        // replacing the one from the previous binding.
        holder.voiceCheckBox.setOnClickListener(ItemCheckClickListener(wordContent, holder, this, position))
        // Setting isChecked from code does not trigger the click listener set above.
        holder.voiceCheckBox.isChecked = wordContent.ttsEnabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        return LayoutInflater.from(context).run {
            // attachToRoot is false, so RecyclerView adds the row to the parent itself.
            inflate(R.layout.course_item_word_content, parent, false)
        }.run {
            WordViewHolder(this)
        }
    }

    /**
     * Looks up the row's subviews once per inflated row, so binds reuse them.
     */
    class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val wordText: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_word)
        val wordPhoto: ImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_word_photo)
        val voiceCheckBox: CheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.cb_word_voice)
        val numberText: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_word_number)
    }
}
