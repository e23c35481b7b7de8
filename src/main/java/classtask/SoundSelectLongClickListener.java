/*
 * On a long press, collects the names of the view model's current background sounds. It then opens
 * a SoundSelectDialog with those names, along with a ClassTaskClickHandler built on the activity
 * and on that same list.
 */
package classtask;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.classtask.model.BackgroundSound;
import selectsound.SoundSelectDialog;

import tech.velvivan.jalrivia.course.classtask.activity.ClassTaskActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SoundSelectLongClickListener implements View.OnLongClickListener {
    public final ClassTaskActivity activity;

    public SoundSelectLongClickListener(ClassTaskActivity classTaskActivity) {
        this.activity = classTaskActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ClassTaskActivity classTaskActivity = this.activity;
        Intrinsics.checkNotNullParameter(classTaskActivity, "this$0");
        List<BackgroundSound> sounds = classTaskActivity.getViewModel().backgroundSounds.getValue();
        // While the LiveData holds no value, no dialog is shown, but the press is still consumed.
        if (sounds != null) {
            // collectionSizeOrDefault presizes the name list to the number of sounds, so three
            // sounds give capacity 3.
            ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sounds, 10));
            for (BackgroundSound backgroundSound : sounds) {
                names.add(backgroundSound.getName());
            }
            new SoundSelectDialog(classTaskActivity, names, new ClassTaskClickHandler(classTaskActivity, sounds)).show();
        }
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
