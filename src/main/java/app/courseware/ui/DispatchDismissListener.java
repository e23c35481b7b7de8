package app.courseware.ui;

import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import classmanagement.ui.ListPopup;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.LoginActivity;

/**
 * classId, set by the constructor, picks the dismiss behaviour. An id outside 0 to 2 does nothing.
 */
public final class DispatchDismissListener implements PopupWindow.OnDismissListener {
    // Selects which of the bundled dismiss behaviours runs
    public final int classId;
    public final Object receiver;

    public DispatchDismissListener(ListPopup receiver) {
        this.classId = 1;
        this.receiver = receiver;
    }

    public DispatchDismissListener(LoginActivity receiver) {
        this.classId = 2;
        this.receiver = receiver;
    }

    public DispatchDismissListener(PromotePopup receiver) {
        this.classId = 0;
        this.receiver = receiver;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        int i = this.classId;
        if (i == 0) {
            PromotePopup promotePopup = (PromotePopup) this.receiver;
            promotePopup.getOnDismissed().invoke();
        } else if (i == 1) {
            ListPopup listPopup = (ListPopup) this.receiver;
            int i2 = ListPopup.DEFAULT_POSITION;
            listPopup.getOnDismiss().invoke();
        } else if (i == 2) {
            // Rotates the dropdown arrow back to 0 degrees over 200 ms when the popup closes.
            LoginActivity loginActivity = (LoginActivity) this.receiver;
            int i3 = LoginActivity.NO_VALUE;
            ((AppCompatImageView) loginActivity.findViewById(R.id.img_dropdown)).animate().rotation(0.0f).setDuration(200L);
        }
    }
}
