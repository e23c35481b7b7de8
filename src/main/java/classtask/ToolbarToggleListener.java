package classtask;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

import e.Coroutines;

import java.util.Objects;

import app.classtask.viewmodel.ClassTaskViewModel;
import app.di6.JalriViaStorage;
import se.PreferenceEditor;

import tech.velvivan.jalrivia.course.classtask.activity.ClassTaskActivity;
import tech.velvivan.jalrivia.teacher.R;

import l4.Intrinsics;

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
            Intrinsics.h(classTaskActivity, "this$0");
            ClassTaskViewModel viewModel4 = classTaskActivity.getViewModel4();
            boolean z = !viewModel4.isWhiteNoiseEnabled();
            // The flag is saved and then pushed to the live data. Its observer plays or pauses the
            // sound and sets the music button's alpha.
            viewModel4.repository.preferences.putBoolean("key_white_noise_enable", z);
            viewModel4.whiteNoiseFlagLiveData.l(z);
            // Both toggles share countdownBalloon, so a tooltip still showing from either toggle
            // is dismissed before a new one is built.
            Balloon balloon = classTaskActivity.countdownBalloon;
            if (balloon == null ? false : balloon.c) {
                Balloon balloon2 = classTaskActivity.countdownBalloon;
                if (balloon2 != null) {
                    balloon2.a();
                }
            }
            // The setting is read again after the write, so the tooltip appears only when this
            // click turned the sound on.
            if (classTaskActivity.getViewModel4().isWhiteNoiseEnabled()) {
                Balloon.Builder builder = new Balloon.Builder(classTaskActivity);
                builder.d = Coroutines.p(builder.u, 6);
                ArrowOrientation arrowOrientation = ArrowOrientation.TOP;
                Intrinsics.i(arrowOrientation, "value");
                builder.f = arrowOrientation;
                builder.c = true;
                builder.b = Coroutines.p(builder.u, 38);
                builder.j = -1;
                // The opening wording depends on whether the player is ready. The stored sound
                // name follows, then a hint that a long press changes it.
                StringBuilder textBuilder = new StringBuilder().append(classTaskActivity.isPlayerReady() ? "已播放" : "已开启");
                JalriViaStorage preferences = classTaskActivity.getViewModel4().repository.preferences;
                Objects.requireNonNull(preferences);
                textBuilder.append(PreferenceEditor.getString$default(preferences, "key_background_sound_name", null, 2, null));
                textBuilder.append("，长按更换。");
                String builder2 = textBuilder.toString();
                Intrinsics.i(builder2, "value");
                builder.i = builder2;
                builder.o = 0.4f;
                builder.a(15.0f);
                builder.r = classTaskActivity;
                builder.a = Coroutines.p(builder.u, 220);
                builder.q = 2000;
                // Kept on the activity so the next click of either toggle can dismiss it.
                Balloon balloon3 = classTaskActivity.countdownBalloon = new Balloon(builder.u, builder);
                AppCompatImageView appCompatImageView = (AppCompatImageView) classTaskActivity.findViewById(R.id.btn_music);
                Intrinsics.f(appCompatImageView, "btn_music");
                balloon3.b(appCompatImageView);
            }
        } else {
            ClassTaskActivity classTaskActivity2 = this.activity;
            int i3 = ClassTaskActivity.CLASS_ID;
            Intrinsics.h(classTaskActivity2, "this$0");
            ClassTaskViewModel viewModel42 = classTaskActivity2.getViewModel4();
            // Unlike white noise, this flag is written only to the preferences and has no live
            // data observer. The button's alpha is therefore set directly at the end.
            boolean z2 = !viewModel42.isFocusAlertEnabled();
            viewModel42.repository.preferences.putBoolean("key_focus_alert_enable", z2);
            Balloon balloon4 = classTaskActivity2.countdownBalloon;
            if (balloon4 == null ? false : balloon4.c) {
                Balloon balloon5 = classTaskActivity2.countdownBalloon;
                if (balloon5 != null) {
                    balloon5.a();
                }
            }
            if (classTaskActivity2.getViewModel4().isFocusAlertEnabled()) {
                Balloon.Builder builder3 = new Balloon.Builder(classTaskActivity2);
                builder3.d = Coroutines.p(builder3.u, 6);
                ArrowOrientation arrowOrientation2 = ArrowOrientation.TOP;
                Intrinsics.i(arrowOrientation2, "value");
                builder3.f = arrowOrientation2;
                builder3.c = true;
                builder3.b = Coroutines.p(builder3.u, 38);
                builder3.j = -1;
                builder3.i = "已打开低专注提醒。";
                builder3.o = 0.4f;
                builder3.a(15.0f);
                builder3.r = classTaskActivity2;
                builder3.a = Coroutines.p(builder3.u, 160);
                builder3.q = 2000;
                Balloon balloon6 = classTaskActivity2.countdownBalloon = new Balloon(builder3.u, builder3);
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) classTaskActivity2.findViewById(R.id.btn_focus_alert);
                Intrinsics.f(appCompatImageView2, "btn_focus_alert");
                balloon6.b(appCompatImageView2);
            }
            // Full opacity when on and half when off, the same scheme the music button uses.
            boolean f = classTaskActivity2.getViewModel4().isFocusAlertEnabled();
            ((AppCompatImageView) classTaskActivity2.findViewById(R.id.btn_focus_alert)).setAlpha(f ? 1.0f : 0.5f);
        }
    }
}
