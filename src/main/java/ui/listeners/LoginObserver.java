package ui.listeners;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import java.util.List;

import app.base.BaseActivity;

import app.courseware.ui.DispatchDismissListener;

import jalrivia.account.popup.SavedAccountPopup;

import account.AccountAdapter;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.LoginActivity;

/**
 * One observer class serves four login-screen LiveData streams, selected by $kind. obj's type
 * depends on the kind.
 */
public final class LoginObserver implements Observer {
	/** Selects which handler this instance runs. */
	public final int $kind;

	public final LoginActivity activity;

	public LoginObserver(LoginActivity loginActivity, int i) {
		this.$kind = i;
		this.activity = loginActivity;
	}

	@Override
	public final void onChanged(Object obj) {
		boolean z;
		switch ($kind) {
			case 0: {
				LoginActivity loginActivity = this.activity;
				List list = (List) obj;
				int i = LoginActivity.NO_VALUE;
				// The saved-account popup is created once on first data and reused for later
				// lists.
				if (loginActivity.accountDropdown == null) {
					SavedAccountPopup savedAccountPopup = new SavedAccountPopup(loginActivity, loginActivity);
					savedAccountPopup.setOnDismissListener(new DispatchDismissListener(loginActivity));
					loginActivity.accountDropdown = savedAccountPopup;
				}
				SavedAccountPopup savedAccountPopup2 = loginActivity.accountDropdown;
				if (savedAccountPopup2 != null) {
					AccountAdapter accountAdapter = savedAccountPopup2.accountAdapter;
					// The whole list is replaced and the adapter refreshed on each change.
					accountAdapter.accounts = list;
					accountAdapter.notifyDataSetChanged();
					return;
				}
				return;
			}
			case 1: {
				LoginActivity loginActivity2 = this.activity;
				Boolean bool = (Boolean) obj;
				int i2 = LoginActivity.NO_VALUE;
				// The login button is enabled exactly when the emitted value is true.
				Button button = (AppCompatButton) loginActivity2.findViewById(R.id.btn_login);
				button.setEnabled(bool.booleanValue());
				return;
			}
			case 2: {
				BaseActivity baseActivity = this.activity;
				Boolean bool2 = (Boolean) obj;
				int i3 = LoginActivity.NO_VALUE;
				// true shows the loading dialog and false dismisses it.
				if (bool2.booleanValue()) {
					baseActivity.showLoadingDialog();
					return;
				} else {
					baseActivity.dismissLoadingDialog();
					return;
				}
			}
			default: {
				LoginActivity loginActivity3 = this.activity;
				Boolean bool3 = (Boolean) obj;
				int i4 = LoginActivity.NO_VALUE;
				AppCompatTextView appCompatTextView = (AppCompatTextView) loginActivity3.findViewById(R.id.tv_organization_register);
				if (bool3.booleanValue()) {
					z = true;
				} else {
					z = false;
				}
				// 0 is View.VISIBLE and 8 is View.GONE, so the organization register link is
				// hidden, not just invisible, when false.
				appCompatTextView.setVisibility(z ? View.VISIBLE : View.GONE);
				return;
			}
		}
	}
}
