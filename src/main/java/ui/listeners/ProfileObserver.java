/*
 * Pushes observed profile state into the views, with $kind choosing the handler. Kind 0 drives the
 * loading dialog, kind 1 toast messages, kind 2 closing the screen, kind 3 filling the form from a
 * User, and any other kind the class list. Each handler casts the value to the type it expects.
 * Kind 3 reverses the conversions ProfileClickListener makes when saving: the birth year becomes
 * an age again, and the gender code becomes its description text, which the save path later
 * matches by string.
 */
package ui.listeners;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import app.ui.ContextUtilsKt;

import kotlin.collections.CollectionsKt;

import app.ui.AvatarKt;

import adapter.ClassAdapter;

import tech.velvivan.componentbase.domain.model.ClassModel;
import tech.velvivan.componentbase.domain.model.Gender;
import tech.velvivan.componentbase.domain.model.User;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.ProfileActivity;

public final class ProfileObserver implements Observer {
	/** Selects which handler this instance runs. */
	public final int $kind;

	public final ProfileActivity activity;

	public ProfileObserver(ProfileActivity profileActivity, int kind) {
		this.$kind = kind;
		this.activity = profileActivity;
	}

	@Override
	public final void onChanged(Object obj) {
		switch ($kind) {
			case 0: {
				ProfileActivity profileActivity = this.activity;
				Boolean loading = (Boolean) obj;
				((ConstraintLayout) profileActivity.findViewById(R.id.layout_profile)).requestFocus();
				// Focus is requested on the profile layout before either branch, whether the
				// dialog is shown or dismissed.
				if (loading.booleanValue()) {
					profileActivity.showLoadingDialog();
					return;
				} else {
					profileActivity.dismissLoadingDialog();
					return;
				}
			}
			case 1: {
				ProfileActivity profileActivity = this.activity;
				String message = (String) obj;
				ContextUtilsKt.showToast(profileActivity, message, false);
				return;
			}
			case 2: {
				Activity activity = this.activity;
				Boolean closeScreen = (Boolean) obj;
				// A false value is ignored; only true finishes the activity, letting any exit
				// transition play.
				if (closeScreen.booleanValue()) {
					activity.finishAfterTransition();
					return;
				}
				return;
			}
			case 3: {
				ProfileActivity profileActivity = this.activity;
				User user = (User) obj;
				// A null user leaves the fields as they are.
				if (user != null) {
					AvatarKt.setAvatar(profileActivity.getImageAvatar(), user.getAvatar(), user.getGender());
					((AppCompatEditText) profileActivity.findViewById(R.id.et_email)).setText(user.getEmail());
					((AppCompatEditText) profileActivity.findViewById(R.id.et_nickname)).setText(user.getNickname());
					AppCompatEditText ageText = (AppCompatEditText) profileActivity.findViewById(R.id.et_age);
					// A missing birth year shows an empty age field, which ProfileClickListener
					// would reject with a toast if saved unchanged.
					Integer birthYear = user.getBirthYear();
					// The birth year is shown as an age
					ageText.setText(birthYear == null ? "" : String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - birthYear.intValue()));
					int descriptionRes = Gender.Companion.fromCode(user.getGender()).getDescription();
					((AppCompatEditText) profileActivity.findViewById(R.id.et_gender)).setText(descriptionRes);
					return;
				}
				return;
			}
			default: {
				ProfileActivity profileActivity = this.activity;
				List list = (List) obj;
				ClassAdapter classAdapter = profileActivity.classAdapter.getValue();
				// The capacity is the list size when the list is a Collection, otherwise 10.
				ArrayList classNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
				Iterator it = list.iterator();
				while (true) {
					if (it.hasNext()) {
						ClassModel classModel = (ClassModel) it.next();
						classNames.add(classModel.getFullName());
					} else {
						// The adapter gets a new list of full names on each change, then
						// refreshes.
						classAdapter.classNames = classNames;
						classAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}
}
