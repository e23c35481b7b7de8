/*
 * Reacts to two LiveData streams of the password management screen. One shows or hides the
 * fragment's validator, and the other enables the done button. The kind chosen at construction
 * decides how the emitted Boolean is used, so each stream needs an instance with the matching
 * kind.
 */
package user.account.navigation;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.fragments.ManagePasswordFragment;

public final class ManagePasswordObserver implements Observer {
    // Selects which of the observers below runs.
    public final int kind;
    public final ManagePasswordFragment fragment;

    public ManagePasswordObserver(ManagePasswordFragment managePasswordFragment, int kind) {
        this.kind = kind;
        this.fragment = managePasswordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ManagePasswordFragment managePasswordFragment = this.fragment;
                Boolean showValidator = (Boolean) obj;
                // True shows the validator; false dismisses it only if it is showing, so a false
                // emission while it is hidden does nothing.
                if (showValidator.booleanValue()) {
                    managePasswordFragment.getValidator().show();
                    return;
                } else if (managePasswordFragment.getValidator().isShowing()) {
                    managePasswordFragment.getValidator().dismiss();
                    return;
                } else {
                    return;
                }
            default:
                ManagePasswordFragment managePasswordFragment2 = this.fragment;
                Boolean doneEnabled = (Boolean) obj;
                View view = managePasswordFragment2.getView();
                // Expects the fragment's view to exist when the value arrives, because the button
                // is looked up in it.
                AppCompatButton appCompatButton = (AppCompatButton) (view == null ? null : view.findViewById(R.id.btn_done));
                appCompatButton.setEnabled(doneEnabled.booleanValue());
                return;
        }
    }
}
