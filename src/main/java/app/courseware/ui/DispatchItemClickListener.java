/*
 * Routes a list-item click from one of two popups, chosen by classId. In either case it reports
 * the clicked position to the popup's selection callback and then dismisses the popup.
 */
package app.courseware.ui;

import android.view.View;
import android.widget.AdapterView;

import classmanagement.ui.ListPopup;

public final class DispatchItemClickListener implements AdapterView.OnItemClickListener {
    // Selects which of the bundled item-click behaviours runs
    public final int classId;
    public final Object receiver;

    public DispatchItemClickListener(ListPopup receiver) {
        this.classId = 1;
        this.receiver = receiver;
    }

    public DispatchItemClickListener(PromotePopup receiver) {
        this.classId = 0;
        this.receiver = receiver;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Any id other than 0 is treated as a ListPopup receiver.
        if (this.classId != 0) {
            ListPopup listPopup = (ListPopup) this.receiver;
            // Only the position is passed on, and the row id is ignored. Selection is delivered
            // before dismissal.
            listPopup.onItemSelected.invoke(i);
            listPopup.dismiss();
            return;
        }
        PromotePopup promotePopup = (PromotePopup) this.receiver;
        promotePopup.getOnItemSelected().invoke(i);
        promotePopup.dismiss();
    }
}
