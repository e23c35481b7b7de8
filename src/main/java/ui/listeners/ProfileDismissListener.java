/*
 * Turns a dropdown arrow on the profile screen back to 0 degrees when a popup closes. Kind 0
 * resets the age arrow and any other kind resets the gender arrow, undoing the 180-degree turn
 * that ProfileClickListener applies when it opens the matching dropdown.
 */
package ui.listeners;

import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.ProfileActivity;

public final class ProfileDismissListener implements PopupWindow.OnDismissListener {
	/** Selects which handler this instance runs. */
	public final int $kind;

	public final ProfileActivity activity;

	public ProfileDismissListener(ProfileActivity profileActivity, int kind) {
		this.$kind = kind;
		this.activity = profileActivity;
	}

	@Override
	public final void onDismiss() {
		switch ($kind) {
			case 0: {
				ProfileActivity profileActivity = this.activity;
				((AppCompatImageView) profileActivity.findViewById(R.id.image_dropdown_age)).animate().rotation(0.0f);
				return;
			}
			default: {
				ProfileActivity profileActivity = this.activity;
				((AppCompatImageView) profileActivity.findViewById(R.id.image_dropdown_gender)).animate().rotation(0.0f);
				return;
			}
		}
	}
}
