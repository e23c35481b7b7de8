/*
 * Handles two buttons of the login screen, chosen by $kind. Kind 0 opens the account security
 * screen at its forget-password destination. Any other kind starts a login if the user agreement
 * is accepted, and otherwise shows the agreement first.
 */
package ui.listeners;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import androidx.core.os.BundleKt;

import kotlin.Pair;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.AccountSecurityActivity;
import tech.velvivan.jalrivia.user.ui.activities.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
	/** Selects which handler this instance runs. */
	public final int $kind;

	public final LoginActivity activity;

	public LoginClickListener(LoginActivity loginActivity, int kind) {
		this.$kind = kind;
		this.activity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		switch ($kind) {
			case 0: {
				LoginActivity loginActivity = this.activity;
				Pair[] pairArr = {new Pair("START_DESTINATION_ID", Integer.valueOf(R.id.user_action_global_forgetPassword))};
				Intent intent = new Intent(loginActivity, AccountSecurityActivity.class);
				// The single pair becomes the extras bundle, so the target screen can read
				// START_DESTINATION_ID as the forget-password destination id.
				intent.putExtras(BundleKt.bundleOf(Arrays.copyOf(pairArr, 1)));
				loginActivity.startActivity(intent);
				return;
			}
			default: {
				LoginActivity loginActivity = this.activity;
				// When the agreement is not accepted, login is not called here; the agreement
				// prompt gets an EvaluationTabListener built on the same activity.
				if (!loginActivity.getLoginViewModel().isAgreed()) {
					loginActivity.showUserAgreement(new EvaluationTabListener(loginActivity));
					return;
				} else {
					loginActivity.login();
					return;
				}
			}
		}
	}
}
