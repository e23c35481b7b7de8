/*
 * Binds three LiveData streams of the mobile verification screen to its buttons: enabling the code
 * button, enabling the next button, and showing a countdown on the code button. The kind passed at
 * construction selects the stream, with 0 and 1 for the two enable flags and any other value for
 * the countdown. Each branch looks its button up in the fragment's view when a value is emitted.
 */
package user.account.navigation;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.fragments.VerifyMobileFragment;

public final class VerifyMobileObserver implements Observer {
    // Selects which of the observers below runs.
    public final int kind;
    public final VerifyMobileFragment fragment;

    public VerifyMobileObserver(VerifyMobileFragment verifyMobileFragment, int kind) {
        this.kind = kind;
        this.fragment = verifyMobileFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        // Holds the result of whichever lookup runs below; it stays null when the fragment has no
        // view.
        View view = null;
        switch (kind) {
            case 0:
                VerifyMobileFragment verifyMobileFragment = this.fragment;
                Boolean codeEnabled = (Boolean) obj;
                View codeRoot = verifyMobileFragment.getView();
                if (codeRoot != null) {
                    view = codeRoot.findViewById(R.id.btn_code);
                }
                AppCompatButton codeButton = (AppCompatButton) view;
                codeButton.setEnabled(codeEnabled.booleanValue());
                return;
            case 1:
                VerifyMobileFragment verifyMobileFragment2 = this.fragment;
                Boolean nextEnabled = (Boolean) obj;
                View nextRoot = verifyMobileFragment2.getView();
                if (nextRoot != null) {
                    view = nextRoot.findViewById(R.id.btn_next);
                }
                AppCompatButton nextButton = (AppCompatButton) view;
                nextButton.setEnabled(nextEnabled.booleanValue());
                return;
            default:
                VerifyMobileFragment verifyMobileFragment3 = this.fragment;
                Integer countdown = (Integer) obj;
                // Null or nonzero counts take the countdown branch; only exactly 0 restores the
                // code-button label.
                if (countdown == null || countdown.intValue() != 0) {
                    View root = verifyMobileFragment3.getView();
                    if (root != null) {
                        view = root.findViewById(R.id.btn_code);
                    }
                    ((AppCompatButton) view).setText(verifyMobileFragment3.getString(R.string.user_captcha_count_down, countdown));
                } else {
                    View root = verifyMobileFragment3.getView();
                    if (root != null) {
                        view = root.findViewById(R.id.btn_code);
                    }
                    ((AppCompatButton) view).setText(R.string.user_verification_code);
                }
                return;
        }
    }
}
