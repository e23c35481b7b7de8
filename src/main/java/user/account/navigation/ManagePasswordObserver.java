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

    public ManagePasswordObserver(ManagePasswordFragment managePasswordFragment, int i) {
        this.kind = i;
        this.fragment = managePasswordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ManagePasswordFragment managePasswordFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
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
                Boolean bool2 = (Boolean) obj;
                View view = managePasswordFragment2.getView();
                AppCompatButton appCompatButton = (AppCompatButton) (view == null ? null : view.findViewById(R.id.btn_done));
                appCompatButton.setEnabled(bool2.booleanValue());
                return;
        }
    }
}
