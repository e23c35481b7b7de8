/*
 * Two observers for the jigsaw fragment, picked by caseId. Case 0 takes the puzzle data and picks
 * the stage for the view model's page number. It loads that stage's image through Glide at a size
 * fitted to the grid and hands the bitmap to a JigsawImageTarget. Any other caseId applies a
 * show-mask flag to the original-piece adapter and fades the destination image in or out.
 */
package jigsaw;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.classtask.model.JigsawContentModel;
import app.classtask.model.JigsawModel;
import coroutine.DimenUtils;
import glide.GlideRequests;
import kotlin.jvm.internal.Intrinsics;

import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class JigsawFragmentObserver implements Observer {
    public final int caseId;
    public final JigsawFragment fragment;

    public JigsawFragmentObserver(JigsawFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (caseId) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                JigsawModel jigsawData = (JigsawModel) t;
                // Page numbers start at 1, so pageNumber must be at least 1. The stage at
                // pageNumber - 1 is read only if the list has at least pageNumber entries;
                // otherwise nothing loads. For example, 3 stages and page 3 read index 2, while
                // page 4 is skipped.
                if (jigsawData.getContent().size() >= fragment.getViewModel().getPageNumber()) {
                    JigsawContentModel content = jigsawData.getContent().get(fragment.getViewModel().getPageNumber() - 1);
                    // grids with four or more rows or columns use smaller pieces
                    boolean needRefine = content.getColumn() >= 4 || content.getRow() >= 4;
                    // Worked size: a grid with 4 columns and 3 rows uses 108 dp pieces, so the
                    // request asks for 4 × 108 dp by 3 × 108 dp in pixels. A 3 by 3 grid uses 144
                    // dp pieces.
                    int pieceWidth = DimenUtils.dpToPx(needRefine ? 108.0f : 144.0f);
                    RequestBuilder request = ((GlideRequests) Glide.with(fragment.requireContext())).asBitmap()
                            .apply(new RequestOptions().override(content.getColumn() * pieceWidth, pieceWidth * content.getRow()))
                            .load(content.getBitmapUrl()).diskCacheStrategy(DiskCacheStrategy.ALL);
                    // The bitmap arrives asynchronously at the target, which also receives the
                    // stage's content.
                    request.into(new JigsawImageTarget(fragment, content));
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PieceAdapter pieceAdapter = fragment.jigsawOriginalAdapter;
                if (pieceAdapter == null) {
                    // If the adapter has not been assigned yet, this throws
                    // UninitializedPropertyAccessException instead of skipping.
                    Intrinsics.throwUninitializedPropertyAccessException("jigsawOriginalAdapter");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(t, "it");
                boolean showMask = (Boolean) t;
                // The adapter is refreshed only when the flag actually changes, so repeated equal
                // values cause no full rebind.
                if (pieceAdapter.getShowMask() != showMask) {
                    pieceAdapter.setShowMask(showMask);
                    pieceAdapter.notifyDataSetChanged();
                }
                // True fades the destination image to fully opaque and false to fully transparent.
                // The view stays in the layout either way.
                View root = fragment.getView();
                ((AppCompatImageView) (root != null ? root.findViewById(R.id.iv_jigsaw_dest) : null)).animate().alpha(((Boolean) t).booleanValue() ? 1.0f : 0.0f);
                return;
        }
    }
}
