/*
 * Reacts to values emitted into a TrainingResultDialog, and the kind fixed at construction picks
 * one of two behaviours. With kind 0, each ProgressInfo rewrites the progress, title and message
 * texts. Once the progress reports finished, it also fades the dialog's root view to transparent
 * and hands a RunnableTask, built on the dialog, to run when the fade ends. Any other kind reads
 * the value as a Long, reveals the close icon and attaches a ClickDispatcher to it.
 */
package app.download;

import android.view.View;
import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.capture.ClickDispatcher;
import app.observer.RunnableTask;

import tech.velvivan.jalrivia.teacher.R;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class VideoDialogConsumer implements Consumer {
    // 0 updates the download progress, anything else shows the close button
    public final int kind;
    public final TrainingResultDialog host;

    public VideoDialogConsumer(TrainingResultDialog host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // ya.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            TrainingResultDialog trainingResultDialog = this.host;
            // With kind 0 the value must be a ProgressInfo, or this cast throws.
            ProgressInfo trainingProgress = (ProgressInfo) obj;
            // Throws NullPointerException if the host is null, before any view lookup happens.
            Intrinsics.checkNotNullParameter(trainingResultDialog, "this$0");
            AppCompatTextView appCompatTextView = (AppCompatTextView) trainingResultDialog.findViewById(R.id.tv_progress);
            Context context = trainingResultDialog.getContext();
            // The progress string takes current then max as its format arguments, for example 3
            // and 10. The message string below takes them in the opposite order, max first.
            appCompatTextView.setText(context.getString(R.string.base_video_progress_int, Integer.valueOf(trainingProgress.getCurrentProgress()), Integer.valueOf(trainingProgress.getMaxProgress())));
            ((AppCompatTextView) trainingResultDialog.findViewById(R.id.tv_title)).setText(trainingResultDialog.getContext().getString(R.string.base_video_download_channel_desc));
            ((AppCompatTextView) trainingResultDialog.findViewById(R.id.tv_message)).setText(trainingResultDialog.getContext().getString(R.string.base_video_progress_desc, Integer.valueOf(trainingProgress.getMaxProgress()), Integer.valueOf(trainingProgress.getCurrentProgress())));
            // Only a finished report starts the fade, so earlier reports leave the dialog fully
            // visible.
            if (trainingProgress.getFinished()) {
                ((ConstraintLayout) trainingResultDialog.findViewById(R.id.root_video_dialog)).animate().alpha(0.0f).withEndAction(new RunnableTask(trainingResultDialog));
            }
        } else {
            TrainingResultDialog trainingResultDialog = this.host;
            // Every non-zero kind casts to Long, so a value of any other type throws
            // ClassCastException here.
            Long tick = (Long) obj;
            Intrinsics.checkNotNullParameter(trainingResultDialog, "this$0");
            AppCompatImageView appCompatImageView = (AppCompatImageView) trainingResultDialog.findViewById(R.id.iv_close);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "iv_close");
            // Only this path changes the close icon, so with kind 0 it keeps whatever visibility
            // the layout gave it.
            appCompatImageView.setVisibility(View.VISIBLE);
            ((AppCompatImageView) trainingResultDialog.findViewById(R.id.iv_close)).setOnClickListener(new ClickDispatcher(trainingResultDialog));
        }
    }
}
