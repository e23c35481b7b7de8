/*
 * Writes a checkbox's new state into the student at a fixed index of the owning adapter's list.
 * The index is captured at construction, so if the list changes it updates whichever student then
 * sits there.
 */
package app.liveclass;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        StudentFilterAdapter owner = this.owner;
        int entity = this.position;
        owner.getStudents().get(entity).setChecked(isChecked);
    }

    public CheckChangeListener(StudentFilterAdapter owner, int position_) {
        super();
        this.owner = owner;
        this.position = position_;
    }

    public final StudentFilterAdapter owner;
    public final int position;
}
