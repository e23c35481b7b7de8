/*
 * Routes three LiveData streams of a BaseCourseActivity through one observer class. kind is fixed
 * at construction: 0 means task lifecycle events, 1 means the loading flag, and any other value
 * means attention readings. Each task event first moves the training timer, then calls the
 * matching activity hook. Attention readings are only used once training has started. Each one
 * goes to the progress callback and is also added to the view model's attention and timestamp
 * lists.
 */
package app.focus.training;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.base.BaseActivity;
import app.log.Logs;

import jalrivia.viewmodel.BaseCourseViewModel;

public final class PlaybackObserver implements Observer<Object> {
    // 0: task events, 1: loading state, otherwise attention values
    public final int kind;
    public final BaseCourseActivity owner;

    public PlaybackObserver(BaseCourseActivity baseCourseActivity, int kind) {
        this.kind = kind;
        this.owner = baseCourseActivity;
    }

    @Override
    public final void onChanged(Object obj) {

        switch (kind) {
            case 0:
                PlaybackObserver.onTaskEvent(owner, ((TrainingTask.TaskEvent)obj));
                break;
            case 1:
                // The loading dialog methods come from BaseActivity, so the owner is passed on
                // under that type.
                PlaybackObserver.onLoadingChanged(((BaseActivity)owner), ((Boolean)obj));
                break;
            default:
                PlaybackObserver.onAttentionChanged(owner, ((Integer)obj));
                break;
        }
    }

    private static void onAttentionChanged(final BaseCourseActivity activity, final Integer value) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (activity.isTrainingStarted()) {
            activity.getProgressCallback().invoke(value.doubleValue());
            BaseCourseViewModel baseCourseViewModel = activity.getCourseViewModel();
            Integer elapsedSeconds = activity.getTrainingTimer().getElapsedSeconds().getValue();
            // If the timer has not emitted yet, the elapsed value is null and counts as 0 seconds.
            long attentionTime = elapsedSeconds == null ? 0 : elapsedSeconds.intValue();
            baseCourseViewModel.getAttentionValues().add(Double.valueOf(value.doubleValue()));
            // Seconds are multiplied by 1000 to give milliseconds, so 12 elapsed seconds store
            // 12000. Each call appends once to both lists, so entries at the same index belong
            // together.
            baseCourseViewModel.getTimestamps().add(attentionTime * 1000);
        }
    }


    private static void onTaskEvent(BaseCourseActivity baseCourseActivity, TrainingTask.TaskEvent event) {
        // A null event is ignored. Any enum constant without a case here also does nothing,
        // because the switch has no default.
        if (event != null) {
            switch (event) {
                case ON_END:
                    // In every case the timer changes state before the activity hook runs.
                    baseCourseActivity.getTrainingTimer().release();
                    baseCourseActivity.onTrainingEnded();
                    break;
                case ON_PAUSE:
                    baseCourseActivity.getTrainingTimer().pause();
                    baseCourseActivity.onTrainingPaused();
                    break;
                case ON_RESUME:
                    baseCourseActivity.getTrainingTimer().resume();
                    baseCourseActivity.onTrainingResumed();
                    break;
                case ON_START:
                    baseCourseActivity.getTrainingTimer().start();
                    baseCourseActivity.onTrainingStarted();
                    break;
            }
        }
    }

    private static void onLoadingChanged(final BaseActivity activity, final Boolean showLoading) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Logs.debug(Intrinsics.stringPlus("BaseCourseActivity, showLoading = ", showLoading));
        // The debug line above runs first and can log null. This check then throws before the
        // unboxing below.
        Intrinsics.checkNotNullExpressionValue(showLoading, "showLoading");
        if (showLoading) {
            activity.showLoadingDialog();
        } else {
            activity.dismissLoadingDialog();
        }
    }

}
