/*
 * Turns LiveData changes into actions on a ClassTaskActivity, and the kind chosen at construction
 * decides how each value is read. Kind 0 takes an Integer duration and stores it on the course
 * record. It then resets the training timer, hands that timer to the view model as its audio
 * player, starts the timer and posts an ongoing notification. Kind 1 takes the white noise flag,
 * starts or pauses the player when it is ready, and dims the music button when the flag is off.
 * Any other kind reacts to a sound list by playing the URL saved in preferences.
 */
package classtask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import app.classtask.model.BackgroundSound;
import app.classtask.viewmodel.ClassTaskViewModel;
import app.focus.training.TrainingTimerControl;
import app.di6.JalriViaStorage;
import storage.PreferenceEditor;
import tech.velvivan.jalrivia.course.classtask.activity.ClassTaskActivity;
import tech.velvivan.jalrivia.teacher.R;

import androidx.core.content.ContextCompat;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ClassTaskObserver implements Observer {
    // 0 starts the timer, 1 follows the white noise flag, anything else plays the chosen sound
    public final int kind;
    public final ClassTaskActivity activity;

    public ClassTaskObserver(ClassTaskActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            ClassTaskActivity classTaskActivity = this.activity;
            Integer num = (Integer) obj;
            Intrinsics.checkNotNullParameter(classTaskActivity, "this$0");
            ClassTaskViewModel viewModel = classTaskActivity.getViewModel();
            // The Integer is widened to long for the record, so 1500 becomes 1500L. A null value
            // throws on unboxing here.
            long duration = num.intValue();
            viewModel.repository.getCourseRecord().setOriginDuration(duration);
            // The reset comes before setAudioPlayer and startTimer, so the timer starts from the
            // new duration.
            classTaskActivity.getTrainingTimer().reset(num, true);
            ClassTaskViewModel viewModel2 = classTaskActivity.getViewModel();
            TrainingTimerControl trainingTimer = classTaskActivity.getTrainingTimer();
            Objects.requireNonNull(viewModel2);
            viewModel2.setAudioPlayer(trainingTimer);
            classTaskActivity.startTimer();
            // Notification channels exist only from API 26. Older devices skip creating one, and
            // NotificationCompat ignores the channel id there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel has sound, vibration and lights switched off. Despite its high
                // importance, the ongoing notification therefore neither rings nor buzzes.
                NotificationChannel notificationChannel = new NotificationChannel("方法训练", classTaskActivity.getString(R.string.course_pomodoro_short_title), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setShowBadge(true);
                notificationChannel.setVibrationPattern(new long[]{0L});
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                classTaskActivity.getMessageSender().createNotificationChannel(notificationChannel);
            }
            // Tapping the notification opens ClassTaskActivity through this PendingIntent, which
            // uses request code 0.
            PendingIntent contentIntent = PendingIntent.getActivity(classTaskActivity, 0, new Intent(classTaskActivity, ClassTaskActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            // The builder uses the same channel id string as the channel created above, so on API
            // 26 and later the notification is posted into that silent channel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(classTaskActivity, "方法训练");
            // Only the first post alerts; later posts with the same id update without alerting.
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText("Pomodoro Timer");
            notificationBuilder.setSmallIcon(R.mipmap.base_ic_launcher);
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setColor(ContextCompat.getColor(classTaskActivity, R.color.base_colorPrimary));
            notificationBuilder.setOngoing(true);
            notificationBuilder.setContentTitle(classTaskActivity.getString(R.string.course_pomodoro_short_title));
            notificationBuilder.setAutoCancel(false);
            classTaskActivity.timerNotification = notificationBuilder;
            Notification notification = notificationBuilder.build();
            if (notification != null) {
                // Posting under the activity's fixed NOTIFICATION_ID replaces any earlier
                // notification with that id instead of adding another.
                classTaskActivity.getMessageSender().notify(ClassTaskActivity.NOTIFICATION_ID, notification);
            }
        } else if (kind == 1) {
            ClassTaskActivity classTaskActivity = this.activity;
            Boolean whiteNoiseEnabled = (Boolean) obj;
            Intrinsics.checkNotNullParameter(classTaskActivity, "this$0");
            Intrinsics.checkNotNullExpressionValue(whiteNoiseEnabled, "it");
            boolean shouldPlay = whiteNoiseEnabled.booleanValue();
            // When the player is not ready, neither start nor pause is called, yet the button
            // alpha below still follows the flag.
            if (classTaskActivity.isPlayerReady()) {
                if (shouldPlay) {
                    classTaskActivity.getPlayer().start();
                } else {
                    classTaskActivity.getPlayer().pause();
                }
            }
            // Full opacity marks the sound as on and half opacity marks it as off, so true gives
            // 1.0 and false gives 0.5.
            boolean musicOn = whiteNoiseEnabled.booleanValue();
            ((AppCompatImageView) classTaskActivity.findViewById(R.id.btn_music)).setAlpha(musicOn ? 1.0f : 0.5f);
        } else {
            ClassTaskActivity classTaskActivity = this.activity;
            List<BackgroundSound> list = (List) obj;
            Intrinsics.checkNotNullParameter(classTaskActivity, "this$0");
            // The sound to play comes from the URL stored under key_background_sound_url in
            // preferences. The requireNonNull throws if the storage is missing.
            JalriViaStorage preferences = classTaskActivity.getViewModel().repository.preferences;
            Objects.requireNonNull(preferences);
            classTaskActivity.playMedia(preferences.getString("key_background_sound_url"));
        }
    }
}
