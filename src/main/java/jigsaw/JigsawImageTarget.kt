/*
 * Glide target that receives the puzzle image at its original size and builds a stage from it. It
 * cuts the bitmap into rows×cols pieces and shows them shuffled in the original grid. It also
 * fills the destination grid with empty cells. It then creates the JigsawHelper and posts a
 * TaskRunnable to run after the destination list lays out. Last, it starts the timer that
 * JigsawFinishAction uses for scoring.
 */
package jigsaw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import app.puzzle.model.DestCard
import app.puzzle.model.ImagePiece
import app.classtask.model.JigsawContentModel
import coroutine.DimenUtils
import app.courseware.ui.SpacingItemDecoration
import app.observer.TaskRunnable
import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawFragment
import tech.velvivan.jalrivia.teacher.R

class JigsawImageTarget(private val fragment: JigsawFragment, private val stage: JigsawContentModel):CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL){
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.apply {
            val vm = viewModel
            val rows = stage.rows
            val cols = stage.columns
            // Failed stays true from here until JigsawFinishAction sets it back to false when the
            // stage is completed.
            vm.failed.value = true

            // Integer division drops remainder pixels; a 1000-pixel-wide image with 3 columns
            // gives 333-pixel cells, and the last pixel column is never drawn.
            val cellWidth = resource.width / cols
            val cellHeight = resource.height / rows
            val rect = Rect()
            val dest = Rect()
            var index = 0
            val pieces = mutableListOf<ImagePiece>()
            val canvas = Canvas()
            // cut the image into rows x cols pieces taken from the bitmap pool
            for (y in 0 until rows) {
                for (x in 0 until cols) {
                    val left = x * cellWidth
                    val top = y * cellHeight
                    val bitmap = viewModel.memoryCache.get(cellWidth, cellHeight, resource.config)
                    // One Canvas is reused and pointed at each new cell bitmap, so the draw below
                    // writes straight into that piece.
                    canvas.setBitmap(bitmap)
                    rect.set(left, top, left + cellWidth, top + cellHeight)
                    dest.set(0, 0, cellWidth, cellHeight)
                    canvas.drawBitmap(resource, rect, dest, null)
                    // Indices follow row-major order, y * cols + x; with 3 columns the piece at
                    // row 1, column 2 gets 5. That is the slot where a destination card must hold
                    // it for the solved check.
                    pieces.add(ImagePiece(index++, bitmap))
                }
            }
            // This detaches the last cell bitmap from the shared canvas.
            canvas.setBitmap(null)
            // Shuffling changes only the display order; each piece keeps its original index.
            val array = pieces.shuffled().toTypedArray()

            val ctx = requireContext()

            jigsawOriginalAdapter = PieceAdapter(ctx, array).apply { setHasStableIds(true) }
            requireView().findViewById<View>(R.id.list_original).run {
                val params = layoutParams as ConstraintLayout.LayoutParams
                // The original grid is sized at 104 dp per column and per row.
                params.width = (DimenUtils.dp(104f) * cols)
                params.height = (DimenUtils.dp(104f) * rows)
                layoutParams = params
            }
            requireView().findViewById<RecyclerView>(R.id.list_original).setAdapter(jigsawOriginalAdapter)
            requireView().findViewById<RecyclerView>(R.id.list_original).setLayoutManager(GridLayoutManager(ctx, cols))
            requireView().findViewById<RecyclerView>(R.id.list_original).animate().alpha(1f)
            requireView().findViewById<View>(R.id.card_destination).visibility = View.VISIBLE
            requireView().findViewById<MaterialCardView>(R.id.card_destination).animate().alpha(1f)
            requireView().findViewById<RecyclerView>(R.id.list_destination).animate().alpha(1f)

            requireView().findViewById<AppCompatImageView>(R.id.iv_jigsaw_dest).setImageBitmap(resource)
            requireView().findViewById<RecyclerView>(R.id.list_destination).setLayoutManager(GridLayoutManager(ctx, cols))
            requireView().findViewById<RecyclerView>(R.id.list_destination).addItemDecoration(SpacingItemDecoration(DimenUtils.dp(1f).toInt()))

            val list = mutableListOf<DestCard>()
            // There is one empty DestCard per cell, so the card count always matches the piece
            // count.
            repeat(rows * cols) {
                list.add(DestCard())
            }
            val newList = list.toMutableList()

            // The cells are 144 dp when both sides are under 4, and 108 dp otherwise.
            val itemSize =
                if (stage.columns < 4 && stage.rows < 4) DimenUtils.dp(144f)
                else DimenUtils.dp(108f)

            PieceGridAdapter(ctx, newList.size, itemSize.toInt())
                .apply { this.setHasStableIds(true) }
                .also {
                    requireView().findViewById<RecyclerView>(R.id.list_destination).setAdapter(it)
                }

            jigsawHelper = JigsawHelper(ctx, JigsawFinishAction(this, stage))
            // Posting delays the TaskRunnable until the destination list has been laid out with
            // its new adapter.
            requireView().findViewById<RecyclerView>(R.id.list_destination).post(TaskRunnable(this, array, newList))
            viewModel.loading.observe(viewLifecycleOwner, FragmentObserver(this, 1))
            // The start time is recorded after all setup, so layout time is not scored.
            startTimeMillis = System.currentTimeMillis()
        }
    }
    /**
     * Nothing is held here that would need releasing.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
