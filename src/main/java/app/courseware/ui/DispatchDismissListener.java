/*
 * Gathers three popup-dismiss reactions behind one listener, picked by the classId that each
 * constructor sets. The receiver is stored as an Object and cast back in onDismiss. The two popup
 * cases forward to the popup's own callback, and the login case animates a dropdown arrow.
 */
package app.courseware.ui;

import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import classmanagement.ui.ListPopup;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.LoginActivity;

public final class DispatchDismissListener implements PopupWindow.OnDismissListener {
    // Selects which of the bundled dismiss behaviours runs
    public final int classId;
    /**
     * Its runtime type must match the constructor that set classId.
     */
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
        int classId = this.classId;
        if (classId == 0) {
            PromotePopup promotePopup = (PromotePopup) this.receiver;
            promotePopup.getOnDismissed().invoke();
        } else if (classId == 1) {
            ListPopup listPopup = (ListPopup) this.receiver;
            listPopup.getOnDismiss().invoke();
        } else if (classId == 2) {
            // Turns the dropdown image back to 0 degrees over 200 ms, and the view animator starts
            // this without an explicit start call.
            LoginActivity loginActivity = (LoginActivity) this.receiver;
            ((AppCompatImageView) loginActivity.findViewById(R.id.img_dropdown)).animate().rotation(0.0f).setDuration(200L);
        }
    }
}
