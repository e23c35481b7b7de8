package user.account.navigation;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.fragments.RegisterStep2Fragment;

/**
 * Observes two values for registration step 2: kind 0 shows a countdown on the captcha button, and
 * any other kind enables or disables it.
 */
public final class RegisterStep2Observer implements Observer {
    // Selects which of the observers below runs.
    public final int kind;
    public final RegisterStep2Fragment fragment;

    public RegisterStep2Observer(RegisterStep2Fragment registerStep2Fragment, int i) {
        this.kind = i;
        this.fragment = registerStep2Fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                RegisterStep2Fragment registerStep2Fragment = this.fragment;
                Integer num = (Integer) obj;
                View view = registerStep2Fragment.getView();
                AppCompatButton appCompatButton = (AppCompatButton) (view == null ? null : view.findViewById(R.id.btn_captcha));
                // Appends an "s" suffix to the count, e.g. 42 becomes "42s".
                appCompatButton.setText(num + "s");
                return;
            default:
                RegisterStep2Fragment registerStep2Fragment2 = this.fragment;
                Boolean bool = (Boolean) obj;
                View view2 = registerStep2Fragment2.getView();
                View view3 = null;
                AppCompatButton appCompatButton2 = (AppCompatButton) (view2 == null ? null : view2.findViewById(R.id.btn_captcha));
                // The label is reset whenever this value arrives, whether true or false, so it
                // always replaces any countdown text.
                appCompatButton2.setEnabled(bool.booleanValue());
                View view4 = registerStep2Fragment2.getView();
                if (view4 != null) {
                    view3 = view4.findViewById(R.id.btn_captcha);
                }
                ((AppCompatButton) view3).setText("发送验证码");
                return;
        }
    }
}
