/*
 * RecyclerView adapter for the destination grid. It shows a fixed number of blank square cells,
 * each tinted semi-transparent black and sized to itemSize pixels. Binding does nothing because
 * the cells carry no content, and each position serves as its stable id.
 */
package jigsaw

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.withAlpha

class PieceGridAdapter(val context:Context, private val itemCount:Int, val itemSize:Int):RecyclerView.Adapter<PieceGridAdapter.PieceHolder>() {
    class PieceHolder(view: View): RecyclerView.ViewHolder(view)

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: PieceHolder, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PieceHolder {
        val view = AppCompatImageView(context)
        view.setBackgroundColor(Color.BLACK.withAlpha(0.3f))
        view.layoutParams = RecyclerView.LayoutParams(itemSize, itemSize)
        return PieceHolder(view)
    }
}
