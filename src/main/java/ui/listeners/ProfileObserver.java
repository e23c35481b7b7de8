package ui.listeners;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ui.ContextUtilsKt;

import kotlin.collections.CollectionsKt;

import app.ui.AvatarKt;
import app.ui.FormatKt;

import adapter.ClassAdapter;

import tech.velvivan.componentbase.domain.model.ClassModel;
import tech.velvivan.componentbase.domain.model.Gender;
import tech.velvivan.componentbase.domain.model.User;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.ProfileActivity;

/**
 * One observer class serves five profile LiveData streams, selected by $kind. obj's type depends
 * on the kind.
 */
public final class ProfileObserver implements Observer {
	/** Selects which handler this instance runs. */
	public final int $kind;

	public final ProfileActivity activity;

	public ProfileObserver(ProfileActivity profileActivity, int i) {
		this.$kind = i;
		this.activity = profileActivity;
	}

	@Override
	public final void onChanged(Object obj) {
		switch ($kind) {
			case 0: {
				ProfileActivity profileActivity = this.activity;
				Boolean bool = (Boolean) obj;
				int i = ProfileActivity.DEFAULT_POSITION;
				((ConstraintLayout) profileActivity.findViewById(R.id.layout_profile)).requestFocus();
				if (bool.booleanValue()) {
					profileActivity.showLoadingDialog();
					return;
				} else {
					profileActivity.dismissLoadingDialog();
					return;
				}
			}
			case 1: {
				ProfileActivity profileActivity2 = this.activity;
				String str = (String) obj;
				int i2 = ProfileActivity.DEFAULT_POSITION;
				ContextUtilsKt.showToast(profileActivity2, str, false);
				return;
			}
			case 2: {
				Activity activity2 = this.activity;
				Boolean bool2 = (Boolean) obj;
				int i3 = ProfileActivity.DEFAULT_POSITION;
				// Only true closes the screen. false is ignored.
				if (bool2.booleanValue()) {
					activity2.finishAfterTransition();
					return;
				}
				return;
			}
			case 3: {
				ProfileActivity profileActivity3 = this.activity;
				User user = (User) obj;
				int i4 = ProfileActivity.DEFAULT_POSITION;
				// A null user leaves the fields unchanged.
				if (user != null) {
					AvatarKt.setAvatar(profileActivity3.getImageAvatar(), user.getAvatar(), user.getGender());
					((AppCompatEditText) profileActivity3.findViewById(R.id.et_email)).setText(user.getEmail());
					((AppCompatEditText) profileActivity3.findViewById(R.id.et_nickname)).setText(user.getNickname());
					AppCompatEditText ageText = (AppCompatEditText) profileActivity3.findViewById(R.id.et_age);
					Integer birthYear = user.getBirthYear();
					Map<Integer, String> chineseNumerals = FormatKt.chineseNumerals;
					// The birth year is shown as an age
					ageText.setText(birthYear == null ? "" : String.valueOf(Calendar.getInstance().get(1) - birthYear.intValue()));
					// The gender field gets the description string, which is the same text the
					// save handler matches against.
					int string = Gender.Companion.fromCode(user.getGender()).getDescription();
					((AppCompatEditText) profileActivity3.findViewById(R.id.et_gender)).setText(string);
					return;
				}
				return;
			}
			default: {
				ProfileActivity profileActivity4 = this.activity;
				List list = (List) obj;
				int i5 = ProfileActivity.DEFAULT_POSITION;
				ClassAdapter value = profileActivity4.classAdapter.getValue();
				ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
				Iterator it = list.iterator();
				while (true) {
					if (it.hasNext()) {
						ClassModel classModel = (ClassModel) it.next();
						arrayList.add(classModel.getFullName());
					} else {
						// Only full class names reach the adapter, and each change replaces the
						// previous list.
						value.classNames = arrayList;
						value.notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}
}
