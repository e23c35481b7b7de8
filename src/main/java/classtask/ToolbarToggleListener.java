/*
 * Handles taps on two toolbar buttons of a ClassTaskActivity, and the kind from construction
 * decides which one. Each tap flips a boolean setting in the view model's preferences and
 * dismisses the activity's countdownBalloon if it is showing. When the setting is now on, it
 * builds a fresh Balloon tooltip below the button, stores it in that same field and lets it close
 * itself after two seconds. Kind 0 flips white noise and also pushes the new flag to
 * whiteNoiseFlagLiveData. Any other kind flips the focus alert and sets that button's alpha
 * itself.
 */
package classtask;

import android.graphics.Color;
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

public final class ToolbarToggleListener implements View.OnClickListener {
    // 0 toggles the white noise, anything else toggles the focus alert
    public final int kind;
    public final ClassTaskActivity activity;

    public ToolbarToggleListener(ClassTaskActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            ClassTaskActivity classTaskActivity = this.activity;
            Intrinsics.checkNotNullParameter(classTaskActivity, "this$0");
            ClassTaskViewModel viewModel = classTaskActivity.getViewModel();
            // The new value is the negation of the current one, so each tap flips it: a stored
            // false becomes true, and the next tap makes it false again.
            boolean whiteNoiseEnabled = !viewModel.isWhiteNoiseEnabled();
            viewModel.repository.preferences.putBoolean("key_white_noise_enable", whiteNoiseEnabled);
            // Observers of whiteNoiseFlagLiveData receive the new flag. This branch sets no button
            // alpha of its own.
            viewModel.whiteNoiseFlagLiveData.setValue(whiteNoiseEnabled);
            Balloon balloon = classTaskActivity.countdownBalloon;
            // Both branches share the one countdownBalloon field, so a tooltip from either button
            // is closed before a new one can appear.
            if (balloon == null ? false : balloon.isShowing()) {
                Balloon shownBalloon = classTaskActivity.countdownBalloon;
                if (shownBalloon != null) {
                    shownBalloon.dismiss();
                }
            }
            // The setting is read back through the view model after the write, and a tooltip is
            // built only when it now reads true.
            if (classTaskActivity.getViewModel().isWhiteNoiseEnabled()) {
                Balloon.Builder builder = new Balloon.Builder(classTaskActivity);
                builder.setArrowSize(6);
                ArrowOrientation arrowOrientation = ArrowOrientation.TOP;
                Intrinsics.checkNotNullParameter(arrowOrientation, "value");
                builder.setArrowOrientation(arrowOrientation);
                builder.setArrowVisible(true);
                builder.setHeight(38);
                builder.setTextColor(Color.WHITE);
                // One of two prefixes is picked by whether the player is ready. The saved sound
                // name from preferences follows it, then a fixed ending.
                StringBuilder textBuilder = new StringBuilder().append(classTaskActivity.isPlayerReady() ? "已播放" : "已开启");
                JalriViaStorage preferences = classTaskActivity.getViewModel().repository.preferences;
                Objects.requireNonNull(preferences);
                textBuilder.append(preferences.getString("key_background_sound_name"));
                textBuilder.append("，长按更换。");
                String text = textBuilder.toString();
                Intrinsics.checkNotNullParameter(text, "value");
                builder.setText(text);
                builder.setAlpha(0.4f);
                builder.setTextSize(15.0f);
                builder.setLifecycleOwner(classTaskActivity);
                builder.setWidth(220);
                // After 2000 ms the tooltip closes itself, even though the field still refers to
                // it.
                builder.setAutoDismissDuration(2000L);
                // Storing the new tooltip in the shared field lets the next tap on either button
                // dismiss it.
                Balloon tooltip = classTaskActivity.countdownBalloon = builder.build();
                AppCompatImageView appCompatImageView = (AppCompatImageView) classTaskActivity.findViewById(R.id.btn_music);
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "btn_music");
                tooltip.showAlignBottom(appCompatImageView);
            }
        } else {
            ClassTaskActivity classTaskActivity = this.activity;
            Intrinsics.checkNotNullParameter(classTaskActivity, "this$0");
            ClassTaskViewModel viewModel = classTaskActivity.getViewModel();
            // This is the same flip as the white noise branch, but nothing is posted to LiveData.
            // That is why this branch updates the button alpha itself further down.
            boolean focusAlertEnabled = !viewModel.isFocusAlertEnabled();
            viewModel.repository.preferences.putBoolean("key_focus_alert_enable", focusAlertEnabled);
            Balloon balloon = classTaskActivity.countdownBalloon;
            if (balloon == null ? false : balloon.isShowing()) {
                Balloon shownBalloon = classTaskActivity.countdownBalloon;
                if (shownBalloon != null) {
                    shownBalloon.dismiss();
                }
            }
            if (classTaskActivity.getViewModel().isFocusAlertEnabled()) {
                Balloon.Builder builder = new Balloon.Builder(classTaskActivity);
                builder.setArrowSize(6);
                ArrowOrientation arrowOrientation = ArrowOrientation.TOP;
                Intrinsics.checkNotNullParameter(arrowOrientation, "value");
                builder.setArrowOrientation(arrowOrientation);
                builder.setArrowVisible(true);
                builder.setHeight(38);
                builder.setTextColor(Color.WHITE);
                builder.setText("已打开低专注提醒。");
                builder.setAlpha(0.4f);
                builder.setTextSize(15.0f);
                builder.setLifecycleOwner(classTaskActivity);
                // This tooltip's text is fixed, with no sound name appended, and its width is 160
                // against 220 for the white noise tooltip.
                builder.setWidth(160);
                builder.setAutoDismissDuration(2000L);
                Balloon tooltip = classTaskActivity.countdownBalloon = builder.build();
                AppCompatImageView appCompatImageView = (AppCompatImageView) classTaskActivity.findViewById(R.id.btn_focus_alert);
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "btn_focus_alert");
                tooltip.showAlignBottom(appCompatImageView);
            }
            // Read after the write, so the alpha reflects the new setting: 1.0 when on and 0.5
            // when off.
            boolean alertOn = classTaskActivity.getViewModel().isFocusAlertEnabled();
            ((AppCompatImageView) classTaskActivity.findViewById(R.id.btn_focus_alert)).setAlpha(alertOn ? 1.0f : 0.5f);
        }
    }
}
