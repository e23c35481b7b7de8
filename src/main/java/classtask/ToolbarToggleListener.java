package classtask;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

import java.util.Objects;

import app.classtask.viewmodel.ClassTaskViewModel;
import app.di6.JalriViaStorage;
import storage.PreferenceEditor;

import tech.velvivan.jalrivia.course.classtask.activity.ClassTaskActivity;
import tech.velvivan.jalrivia.teacher.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the two toolbar toggles of the class task screen. Each click flips a stored
 * setting and may show a tooltip under the matching button.
 */
public final class ToolbarToggleListener implements View.OnClickListener {
    // 0 toggles the white noise, anything else toggles the focus alert
    public final int kind;
    public final ClassTaskActivity activity;

    public ToolbarToggleListener(ClassTaskActivity obj, int i) {
        this.kind = i;
        this.activity = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            ClassTaskActivity classTaskActivity = this.activity;
            int i2 = ClassTaskActivity.CLASS_ID;
            Intrinsics.checkNotNullParameter(classTaskActivity, "this$0");
            ClassTaskViewModel viewModel4 = classTaskActivity.getViewModel();
            boolean z = !viewModel4.isWhiteNoiseEnabled();
            // The flag is saved and then pushed to the live data. Its observer plays or pauses the
            // sound and sets the music button's alpha.
            viewModel4.repository.preferences.putBoolean("key_white_noise_enable", z);
            viewModel4.whiteNoiseFlagLiveData.setValue(z);
            // Both toggles share countdownBalloon, so a tooltip still showing from either toggle
            // is dismissed before a new one is built.
            Balloon balloon = classTaskActivity.countdownBalloon;
            if (balloon == null ? false : balloon.isShowing()) {
                Balloon balloon2 = classTaskActivity.countdownBalloon;
                if (balloon2 != null) {
                    balloon2.dismiss();
                }
            }
            // The setting is read again after the write, so the tooltip appears only when this
            // click turned the sound on.
            if (classTaskActivity.getViewModel().isWhiteNoiseEnabled()) {
                Balloon.Builder builder = new Balloon.Builder(classTaskActivity);
                builder.setArrowSize(6);
                ArrowOrientation arrowOrientation = ArrowOrientation.TOP;
                Intrinsics.checkNotNullParameter(arrowOrientation, "value");
                builder.setArrowOrientation(arrowOrientation);
                builder.setArrowVisible(true);
                builder.setHeight(38);
                builder.setTextColor(-1);
                // The opening wording depends on whether the player is ready. The stored sound
                // name follows, then a hint that a long press changes it.
                StringBuilder textBuilder = new StringBuilder().append(classTaskActivity.isPlayerReady() ? "已播放" : "已开启");
                JalriViaStorage preferences = classTaskActivity.getViewModel().repository.preferences;
                Objects.requireNonNull(preferences);
                textBuilder.append(preferences.getString("key_background_sound_name"));
                textBuilder.append("，长按更换。");
                String builder2 = textBuilder.toString();
                Intrinsics.checkNotNullParameter(builder2, "value");
                builder.setText(builder2);
                builder.setAlpha(0.4f);
                builder.setTextSize(15.0f);
                builder.setLifecycleOwner(classTaskActivity);
                builder.setWidth(220);
                builder.setAutoDismissDuration(2000L);
                // Kept on the activity so the next click of either toggle can dismiss it.
                Balloon balloon3 = classTaskActivity.countdownBalloon = builder.build();
                AppCompatImageView appCompatImageView = (AppCompatImageView) classTaskActivity.findViewById(R.id.btn_music);
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "btn_music");
                balloon3.showAlignBottom(appCompatImageView);
            }
        } else {
            ClassTaskActivity classTaskActivity2 = this.activity;
            int i3 = ClassTaskActivity.CLASS_ID;
            Intrinsics.checkNotNullParameter(classTaskActivity2, "this$0");
            ClassTaskViewModel viewModel42 = classTaskActivity2.getViewModel();
            // Unlike white noise, this flag is written only to the preferences and has no live
            // data observer. The button's alpha is therefore set directly at the end.
            boolean z2 = !viewModel42.isFocusAlertEnabled();
            viewModel42.repository.preferences.putBoolean("key_focus_alert_enable", z2);
            Balloon balloon4 = classTaskActivity2.countdownBalloon;
            if (balloon4 == null ? false : balloon4.isShowing()) {
                Balloon balloon5 = classTaskActivity2.countdownBalloon;
                if (balloon5 != null) {
                    balloon5.dismiss();
                }
            }
            if (classTaskActivity2.getViewModel().isFocusAlertEnabled()) {
                Balloon.Builder builder3 = new Balloon.Builder(classTaskActivity2);
                builder3.setArrowSize(6);
                ArrowOrientation arrowOrientation2 = ArrowOrientation.TOP;
                Intrinsics.checkNotNullParameter(arrowOrientation2, "value");
                builder3.setArrowOrientation(arrowOrientation2);
                builder3.setArrowVisible(true);
                builder3.setHeight(38);
                builder3.setTextColor(-1);
                builder3.setText("已打开低专注提醒。");
                builder3.setAlpha(0.4f);
                builder3.setTextSize(15.0f);
                builder3.setLifecycleOwner(classTaskActivity2);
                builder3.setWidth(160);
                builder3.setAutoDismissDuration(2000L);
                Balloon balloon6 = classTaskActivity2.countdownBalloon = builder3.build();
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) classTaskActivity2.findViewById(R.id.btn_focus_alert);
                Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "btn_focus_alert");
                balloon6.showAlignBottom(appCompatImageView2);
            }
            // Full opacity when on and half when off, the same scheme the music button uses.
            boolean f = classTaskActivity2.getViewModel().isFocusAlertEnabled();
            ((AppCompatImageView) classTaskActivity2.findViewById(R.id.btn_focus_alert)).setAlpha(f ? 1.0f : 0.5f);
        }
    }
}
