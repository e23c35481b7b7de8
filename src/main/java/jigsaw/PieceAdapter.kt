/*
 * Binds each ImagePiece to a cell of an inflated layout: a piece whose bitmapVisible flag is set
 * shows its bitmap, plus a mask view if showMask is on, and any other piece leaves its cell
 * invisible.
 */
package jigsaw

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.puzzle.model.ImagePiece
import tech.velvivan.jalrivia.teacher.R

class PieceAdapter(
    context: Context,
    private val pieces: Array<ImagePiece>
) : RecyclerView.Adapter<PieceAdapter.PieceViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Read only while binding, so a change shows only on cells bound afterwards.
     */
    var showMask: Boolean = false

    override fun getItemCount(): Int = pieces.size

    override fun onBindViewHolder(holder: PieceViewHolder, position: Int) {
        if (pieces[position].bitmapVisible) {
            holder.itemView.visibility = View.VISIBLE
            holder.imageView.setImageBitmap(pieces[position].bitmap)
            holder.viewMask.visibility = if (!showMask) View.GONE else View.VISIBLE
        } else {
            // INVISIBLE keeps the cell's space, so neighbouring pieces stay put while one is
            // lifted.
            holder.itemView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PieceViewHolder {
        val view = inflater.inflate(R.layout.course_item_jigsaw_original_list, parent, false)
        return PieceViewHolder(view)
    }

    /**
     * The position doubles as the id; RecyclerView reads it only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    class PieceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewMask: View = itemView.findViewById(R.id.view_mask)
        val imageView: ImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_jigsaw)
    }
}
