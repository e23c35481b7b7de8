/*
 * Binds timer and focus LiveData streams to the views of a TaskTimerFragment, with kind picking
 * the stream. Kind 0 sets the maximum time on the pomodoro ring and the realtime focus chart. Kind
 * 1 shows the remaining countdown as text and as ring progress, and kind 2 stores the timer state
 * on the fragment. Kind 3 shows a focus value on the rotation helper, as sized text and as a chart
 * point tagged with the timerState that kind 2 last stored. Any other kind pauses or resumes the
 * rotation animation from a task event. Every view lookup goes through getView(), so these
 * observers rely on the fragment's view existing when a value arrives.
 */
package classtask2;

import chart.ChartPointAdder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.ui.FormatKt;

import app.focus.training.TrainingTask;

import tech.velvivan.jalrivia.course.classtask.fragment.TaskTimerFragment;
import tech.velvivan.jalrivia.course.ui.widget.PomodoroTimer;
import tech.velvivan.jalrivia.course.ui.widget.RealTimeFocusChart;
import tech.velvivan.jalrivia.course.ui.widget.RotationHelper;
import tech.velvivan.jalrivia.teacher.R;

public final class TaskTimerObserver implements Observer {
    // Selects which of the fragment's observers this instance acts as.
    public final int kind;
    public final TaskTimerFragment fragment;

    public TaskTimerObserver(TaskTimerFragment taskTimerFragment, int kind) {
        this.kind = kind;
        this.fragment = taskTimerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        // Reused by several branches for their last lookup, and it stays null when the fragment
        // has no root view.
        View view = null;
        TaskTimerFragment taskTimerFragment = this.fragment;
        switch (kind) {
            case 0:
                Integer maxFocus = (Integer) obj;
                Intrinsics.checkNotNullParameter(taskTimerFragment, "this$0");
                View view2 = taskTimerFragment.getView();
                PomodoroTimer pomodoroTimer = (PomodoroTimer) (view2 == null ? null : view2.findViewById(R.id.pomodoro_timer));
                // A null maximum throws here, before either view is updated.
                Intrinsics.checkNotNullExpressionValue(maxFocus, "it");
                pomodoroTimer.setMaxTime(maxFocus);
                View view3 = taskTimerFragment.getView();
                if (view3 != null) {
                    view = view3.findViewById(R.id.realtime_focus_chart);
                }
                ((RealTimeFocusChart) view).setMaxTime(maxFocus);
                return;
            case 1:
                Integer countDownTimes = (Integer) obj;
                Intrinsics.checkNotNullParameter(taskTimerFragment, "this$0");
                View view4 = taskTimerFragment.getView();
                AppCompatTextView appCompatTextView = (AppCompatTextView) (view4 == null ? null : view4.findViewById(R.id.tv_time_remaining));
                Intrinsics.checkNotNullExpressionValue(countDownTimes, "it");
                // The same count drives both the text and the ring progress, so the two stay in
                // step.
                appCompatTextView.setText(FormatKt.formatMinutesSeconds(countDownTimes.intValue()));
                View view5 = taskTimerFragment.getView();
                if (view5 != null) {
                    view = view5.findViewById(R.id.pomodoro_timer);
                }
                ((PomodoroTimer) view).setProgressTime(countDownTimes);
                return;
            case 2:
                Integer timerState = (Integer) obj;
                Intrinsics.checkNotNullParameter(taskTimerFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(timerState, "it");
                // Kept on the fragment so kind 3 can tag each chart point with the state current
                // when that focus value arrives.
                taskTimerFragment.timerState = timerState.intValue();
                return;
            case 3:
                Double it = (Double) obj;
                Intrinsics.checkNotNullParameter(taskTimerFragment, "this$0");
                View view6 = taskTimerFragment.getView();
                RotationHelper rotationHelper = (RotationHelper) (view6 == null ? null : view6.findViewById(R.id.rotation_helper));
                Intrinsics.checkNotNullExpressionValue(it, "it");
                rotationHelper.setFocusValue(it.doubleValue());
                View view7 = taskTimerFragment.getView();
                AppCompatTextView focusText = (AppCompatTextView) (view7 == null ? null : view7.findViewById(R.id.tv_focus_value));
                // The raw double is kept for the chart, and only the text uses the one-decimal
                // form.
                double focusValue = it.doubleValue();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String formatOneDecimal = FormatKt.formatOneDecimal(focusValue);
                // If the formatted text were "72.5", the span below would cover index 3 to 4 and
                // shrink only the "5" to 60% size.
                spannableStringBuilder.append((CharSequence) formatOneDecimal);
                // Shrink the last character of the value
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.6f), formatOneDecimal.length() - 1, formatOneDecimal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                focusText.setText(spannableStringBuilder);
                View view8 = taskTimerFragment.getView();
                if (view8 != null) {
                    view = view8.findViewById(R.id.realtime_focus_chart);
                }
                RealTimeFocusChart realTimeFocusChart = (RealTimeFocusChart) view;
                // Posted so the point is added on the chart's message queue after this call
                // returns, carrying the timer state and focus value as they are now.
                realTimeFocusChart.post(new ChartPointAdder(realTimeFocusChart, taskTimerFragment.timerState, focusValue));
                return;
            default:
                TrainingTask.TaskEvent taskEvent = (TrainingTask.TaskEvent) obj;
                Intrinsics.checkNotNullParameter(taskTimerFragment, "this$0");
                // Ordinal 0 resumes the rotation animation and ordinal 1 pauses it, while a null
                // event or any other ordinal does nothing.
                if (taskEvent != null) {
                    int ordinal = taskEvent.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            View root = taskTimerFragment.getView();
                            if (root != null) {
                                view = root.findViewById(R.id.rotation_helper);
                            }
                            ((RotationHelper) view).getAnimatorSet().pause();
                            return;
                        }
                        return;
                    }
                    View root = taskTimerFragment.getView();
                    if (root != null) {
                        view = root.findViewById(R.id.rotation_helper);
                    }
                    ((RotationHelper) view).getAnimatorSet().resume();
                    return;
                }
                return;
        }
    }
}
