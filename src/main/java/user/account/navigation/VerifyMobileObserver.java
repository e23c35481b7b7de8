package user.account.navigation;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.fragments.VerifyMobileFragment;

/**
 * Observes three values: kind 0 enables the code button, kind 1 enables the next button, and any
 * other kind sets the code button's countdown text.
 */
public final class VerifyMobileObserver implements Observer {
    // Selects which of the observers below runs.
    public final int kind;
    public final VerifyMobileFragment fragment;

    public VerifyMobileObserver(VerifyMobileFragment verifyMobileFragment, int i) {
        this.kind = i;
        this.fragment = verifyMobileFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        View view = null;
        switch (i) {
            case 0:
                VerifyMobileFragment verifyMobileFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                View view2 = verifyMobileFragment.getView();
                if (view2 != null) {
                    view = view2.findViewById(R.id.btn_code);
                }
                AppCompatButton appCompatButton = (AppCompatButton) view;
                appCompatButton.setEnabled(bool.booleanValue());
                return;
            case 1:
                VerifyMobileFragment verifyMobileFragment2 = this.fragment;
                Boolean bool2 = (Boolean) obj;
                View view3 = verifyMobileFragment2.getView();
                if (view3 != null) {
                    view = view3.findViewById(R.id.btn_next);
                }
                AppCompatButton appCompatButton2 = (AppCompatButton) view;
                appCompatButton2.setEnabled(bool2.booleanValue());
                return;
            default:
                VerifyMobileFragment verifyMobileFragment3 = this.fragment;
                Integer num = (Integer) obj;
                // Only an exact 0 restores the label; a null count takes the countdown branch.
                if (num == null || num.intValue() != 0) {
                    View view4 = verifyMobileFragment3.getView();
                    if (view4 != null) {
                        view = view4.findViewById(R.id.btn_code);
                    }
                    ((AppCompatButton) view).setText(verifyMobileFragment3.getString(R.string.user_captcha_count_down, num));
                } else {
                    View view5 = verifyMobileFragment3.getView();
                    if (view5 != null) {
                        view = view5.findViewById(R.id.btn_code);
                    }
                    ((AppCompatButton) view).setText(R.string.user_verification_code);
                }
                return;
        }
    }
}
