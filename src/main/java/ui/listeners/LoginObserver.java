/*
 * Pushes observed values into the login screen, with $kind choosing the handler. Kind 0 feeds the
 * saved-account list into a dropdown popup, kind 1 enables or disables the login button, kind 2
 * shows or hides the loading dialog, and any other kind shows or hides the organization register
 * link. Each handler casts the incoming value to the type it expects, so an observer of a given
 * kind must only watch data of that type, or the cast throws ClassCastException.
 */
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

public final class LoginObserver implements Observer {
	/** Selects which handler this instance runs. */
	public final int $kind;

	public final LoginActivity activity;

	public LoginObserver(LoginActivity loginActivity, int kind) {
		this.$kind = kind;
		this.activity = loginActivity;
	}

	@Override
	public final void onChanged(Object obj) {
		boolean visible;
		switch ($kind) {
			case 0: {
				LoginActivity loginActivity = this.activity;
				List list = (List) obj;
				// The popup is built once and kept on the activity, so later list updates reuse it
				// instead of creating another popup with its own dismiss listener.
				if (loginActivity.accountDropdown == null) {
					SavedAccountPopup savedAccountPopup = new SavedAccountPopup(loginActivity, loginActivity);
					savedAccountPopup.setOnDismissListener(new DispatchDismissListener(loginActivity));
					loginActivity.accountDropdown = savedAccountPopup;
				}
				SavedAccountPopup savedAccountPopup = loginActivity.accountDropdown;
				if (savedAccountPopup != null) {
					AccountAdapter accountAdapter = savedAccountPopup.accountAdapter;
					// The adapter's account list is replaced by reference before the refresh.
					accountAdapter.accounts = list;
					accountAdapter.notifyDataSetChanged();
					return;
				}
				return;
			}
			case 1: {
				LoginActivity loginActivity = this.activity;
				Boolean enabled = (Boolean) obj;
				Button button = (AppCompatButton) loginActivity.findViewById(R.id.btn_login);
				button.setEnabled(enabled.booleanValue());
				return;
			}
			case 2: {
				BaseActivity baseActivity = this.activity;
				Boolean loading = (Boolean) obj;
				if (loading.booleanValue()) {
					baseActivity.showLoadingDialog();
					return;
				} else {
					baseActivity.dismissLoadingDialog();
					return;
				}
			}
			default: {
				LoginActivity loginActivity = this.activity;
				Boolean showRegister = (Boolean) obj;
				AppCompatTextView appCompatTextView = (AppCompatTextView) loginActivity.findViewById(R.id.tv_organization_register);
				if (showRegister.booleanValue()) {
					visible = true;
				} else {
					visible = false;
				}
				// GONE, not INVISIBLE, so the organization register link is hidden, not just
				// invisible, when false.
				appCompatTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
				return;
			}
		}
	}
}
