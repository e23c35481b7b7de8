/*
 * Runnable that pushes one time value, given in milliseconds, into a player control view, choosing
 * the update by variant: 0 writes the duration label, 1 writes the position label and moves the
 * seek bar, and any other value sets the seek bar's secondary progress. Each branch truncates
 * milliseconds to whole seconds first, so both labels and the seek bar work in seconds.
 */
package app.aliyun.control;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.FormatKt;

import tech.velvivan.jalrivia.course.aliyun.AliyunControlView;
import tech.velvivan.jalrivia.teacher.R;

public final class AliyunProgressTask implements Runnable {
    // Selects which view update this task performs.
    public final int variant;
    public final AliyunControlView view;
    public final long timeMillis;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                ((AppCompatTextView) this.view.findViewById(R.id.aliyun_duration))
                        .setText(FormatKt.formatMinutesSecondsLong(this.timeMillis / 1000));
                return;
            case 1: {
                TextView positionView = (AppCompatTextView) this.view.findViewById(R.id.aliyun_position);
                // Integer division truncates, so 61500 ms gives 61, and the same value feeds both
                // the label and the seek bar so they always agree.
                long seconds = this.timeMillis / 1000;
                positionView.setText(FormatKt.formatMinutesSecondsLong(seconds));
                ((AppCompatSeekBar) this.view.findViewById(R.id.aliyun_progress)).setProgress((int) seconds);
                return;
            }
            default:
                ((AppCompatSeekBar) this.view.findViewById(R.id.aliyun_progress))
                        .setSecondaryProgress((int) (this.timeMillis / 1000));
                return;
        }
    }

    public AliyunProgressTask(AliyunControlView aliyunControlView, long j, int i) {
        this.variant = i;
        this.view = aliyunControlView;
        this.timeMillis = j;
    }
}
