/*
 * Shows each page of an open PdfRenderer as a full-size ImageView item in a RecyclerView. A page
 * is rendered when its holder is bound, into a bitmap taken from an LRU pool sized from the
 * screen. Clicks on a rendered page go to a ClickDispatcher built on this adapter. The renderer
 * must stay open while the adapter is in use. PdfRenderer allows only one open page at a time, and
 * the use block closes each page after drawing.
 */
package app.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.capture.ClickDispatcher
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool

class PdfPageAdapter(
    val context: Context,
    val renderer: PdfRenderer,
    val onPageSelected: () -> Unit,
) : RecyclerView.Adapter<PdfPageAdapter.PageViewHolder>() {
    val bitmapPool: BitmapPool = run {
        val metrics = context.resources.displayMetrics
        // Screen pixels times 4 bytes per ARGB_8888 pixel times 8 leaves room for about eight
        // screen-sized bitmaps, and the final 8L makes the result a Long. For example, 1080 by
        // 2400 gives 82,944,000 bytes.
        LruBitmapPool(metrics.widthPixels * metrics.heightPixels * 4 * 8L)
    }

    class PageViewHolder(v : View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : PageViewHolder {
        val v = ImageView(context)
        v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        v.scaleType = ImageView.ScaleType.FIT_CENTER
        return PageViewHolder(v)
    }

    override fun getItemCount() : Int {
        return renderer.pageCount
    }

    override fun onBindViewHolder(holder : PageViewHolder, position : Int) {
        // Pages that fail to open or render are left empty.
        try {
            renderer.openPage(position).use { pdfPage ->
                val bitmap = bitmapPool.getDirty(pdfPage.width, pdfPage.height, Bitmap.Config.ARGB_8888)
                // With a null clip and transform, the whole page is drawn scaled to fill the
                // bitmap.
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                (holder.itemView as ImageView).setImageBitmap(bitmap)
            }
            // The click listener is set only after the page has rendered.
            holder.itemView.setOnClickListener(ClickDispatcher(this))
        } catch (_ : Exception) {
            (holder.itemView as ImageView).setImageDrawable(null)
            // Clearing the listener and clickability keeps a recycled holder from acting on a page
            // that failed.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }
}
