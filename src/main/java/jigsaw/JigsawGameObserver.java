/*
 * Four observers for the jigsaw game activity, picked by caseId. Case 0 preloads every stage image
 * of the puzzle through Glide. Case 1 shows the timer text for an integer, and case 2 shows or
 * hides the tips label. Any other caseId sets the title.
 */
package jigsaw;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.classtask.model.JigsawContentModel;
import app.classtask.model.JigsawModel;
import glide.GlideRequests;
import kotlin.jvm.internal.Intrinsics;
import jalrivia.promote.util.PromoteUtilsKt;

import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawGameActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class JigsawGameObserver implements Observer {
    public final int caseId;
    public final JigsawGameActivity activity;

    public JigsawGameObserver(JigsawGameActivity jigsawGameActivity, int i) {
        this.caseId = i;
        this.activity = jigsawGameActivity;
    }

    @Override
    public final void onChanged(Object t) {
        switch (caseId) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The preload uses the same disk strategy, ALL, as the fragment's stage load. Each
                // URL is fetched once per emission of the puzzle data.
                Intrinsics.checkNotNullExpressionValue(t, "it");
                // warm the cache for every stage image
                for (JigsawContentModel jigsawContent : ((JigsawModel) t).getContent()) {
                    ((GlideRequests) Glide.with(activity)).asBitmap().load(jigsawContent.getBitmapUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                }
                return;
            case 1:
                // The integer is formatted by formatJigsawTime, and a null value would throw on
                // unboxing.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((AppCompatTextView) activity.findViewById(R.id.tv_jigsaw_timer)).setText(PromoteUtilsKt.formatJigsawTime(((Integer) t).intValue()));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findViewById(R.id.tv_jigsaw_tips);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tv_jigsaw_tips");
                // GONE, not INVISIBLE, so hidden tips take no layout space.
                Intrinsics.checkNotNullExpressionValue(t, "it");
                appCompatTextView.setVisibility(((Boolean) t).booleanValue() ? View.VISIBLE : View.GONE);
                return;
            default:
                // Every caseId above 2 lands here, and the value must be a String.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((AppCompatTextView) activity.findViewById(R.id.tv_jigsaw_title)).setText((String) t);
                return;
        }
    }
}
