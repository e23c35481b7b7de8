/*
 * Updates the captcha button of the second registration step from two LiveData streams. One is a
 * countdown that becomes the button text, and the other is an enabled flag that also restores the
 * button's label. The kind set at construction selects which stream an instance serves.
 */
package user.account.navigation;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.fragments.RegisterStep2Fragment;

public final class RegisterStep2Observer implements Observer {
    // Selects which of the observers below runs.
    public final int kind;
    public final RegisterStep2Fragment fragment;

    public RegisterStep2Observer(RegisterStep2Fragment registerStep2Fragment, int kind) {
        this.kind = kind;
        this.fragment = registerStep2Fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                RegisterStep2Fragment registerStep2Fragment = this.fragment;
                Integer countdown = (Integer) obj;
                View view = registerStep2Fragment.getView();
                // Expects the fragment's view to exist when the value arrives, since the button is
                // looked up in it.
                AppCompatButton appCompatButton = (AppCompatButton) (view == null ? null : view.findViewById(R.id.btn_captcha));
                // Shows the remaining seconds with an s suffix, for example 60 becomes "60s".
                appCompatButton.setText(countdown + "s");
                return;
            default:
                RegisterStep2Fragment registerStep2Fragment2 = this.fragment;
                Boolean enabled = (Boolean) obj;
                View root = registerStep2Fragment2.getView();
                View captchaView = null;
                AppCompatButton captchaButton = (AppCompatButton) (root == null ? null : root.findViewById(R.id.btn_captcha));
                captchaButton.setEnabled(enabled.booleanValue());
                View labelRoot = registerStep2Fragment2.getView();
                if (labelRoot != null) {
                    captchaView = labelRoot.findViewById(R.id.btn_captcha);
                }
                ((AppCompatButton) captchaView).setText("发送验证码");
                return;
        }
    }
}
