/*
 * Bundles three unrelated checked-change reactions into one listener, and the constructor that was
 * called fixes which one runs. Each constructor stores its receiver and argument as plain Objects,
 * and onCheckedChanged casts them back according to classId. Case 0 restyles a tab radio button.
 * Case 1 updates a group member's checked flag and the selection count on a student card. Case 2
 * plays and stores a click sound once its button becomes checked.
 */
package app.courseware.ui;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;

import course.schulte.config.SchulteClickSound;
import tech.velvivan.base.ui.widget.DataTabLayout;
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember;
import tech.velvivan.jalrivia.classmanagement.ui.widget.StudentListCard;
import tech.velvivan.jalrivia.course.game.schulte.simple.ui.SchulteGameSettingFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class DispatchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which of the bundled check-change behaviours runs
    public final int classId;
    /**
     * Its runtime type depends on classId and must match the constructor pairing, or the cast in
     * onCheckedChanged throws ClassCastException.
     */
    public final Object receiver;
    public final Object argument;

    public DispatchCheckedListener(DataTabLayout receiver, RadioButton argument) {
        this.classId = 0;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchCheckedListener(StudentListCard receiver, GroupMember argument) {
        this.classId = 1;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchCheckedListener(SchulteGameSettingFragment receiver, SchulteClickSound argument) {
        this.classId = 2;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int classId = this.classId;
        if (classId == 0) {
            DataTabLayout dataTabLayout = (DataTabLayout) this.receiver;
            RadioButton radioButton = (RadioButton) this.argument;
            dataTabLayout.updateTabStyle(radioButton, z);
        } else if (classId == 1) {
            StudentListCard studentListCard = (StudentListCard) this.receiver;
            GroupMember groupMember = (GroupMember) this.argument;
            // The card's callback runs before the member's flag changes, and the label is
            // rewritten last, so the count is read after setChecked has applied the new state.
            studentListCard.getOnItemCheckChange().invoke();
            groupMember.setChecked(z);
            ((AppCompatTextView) studentListCard.findViewById(R.id.btn_operation)).setText("（已选" + studentListCard.getCheckedIds().size() + "人）");
        } else if (classId == 2) {
            SchulteGameSettingFragment schulteGameSettingFragment = (SchulteGameSettingFragment) this.receiver;
            SchulteClickSound schulteClickSound = (SchulteClickSound) this.argument;
            // Only the transition to checked acts, so the button that loses its check in the same
            // group triggers nothing here.
            if (z) {
                schulteGameSettingFragment.getAudioPlayer().playSound(schulteClickSound.getSoundId());
                // The same sound id both plays the sound and becomes the shared view model's
                // selected game key.
                schulteGameSettingFragment.getSharedViewModel().setSelectedGameKey(schulteClickSound.getSoundId());
            }
        }
    }
}
