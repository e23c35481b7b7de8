/*
 * Handles clicks on the profile edit screen, with $kind choosing the action. Kind 0 opens the
 * avatar picker, kind 1 validates the form and saves the profile, kind 2 opens the age dropdown,
 * and any other kind opens the gender dropdown. Saving reads the gender, nickname, email and age
 * fields and turns the age into a birth year. Only when that and the nickname pass their checks
 * does it raise the view model's loading flag and launch ProfileModifyCoroutine in the view
 * model's scope. Failed checks are reported as toast messages from the view model, not thrown.
 */
package ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import coroutine.Errors;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.Objects;


import app.user.viewmodel.ProfileModifyCoroutine;
import app.user.viewmodel.ProfileViewModel;

import jalrivia.account.popup.SimpleListPopup;

import tech.velvivan.componentbase.domain.model.Gender;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.ProfileActivity;

import dialog.ImagePickerDialog;

public final class ProfileClickListener implements View.OnClickListener {
	/** Selects which handler this instance runs. */
	public final int $kind;

	public final ProfileActivity activity;

	public ProfileClickListener(ProfileActivity profileActivity, int kind) {
		this.$kind = kind;
		// Each branch stores the same activity, so $kind only matters in onClick.
		if (kind != 1) {
			if (kind != 2) {
				this.activity = profileActivity;
				return;
			}
			this.activity = profileActivity;
			return;
		}
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(final View view) {
		switch ($kind) {
			case 0: {
				ProfileActivity profileActivity = this.activity;
				// The picker is shown through the activity's fragment manager, with the
				// ImagePickerDialog simple name as its tag.
				profileActivity.avatarPickerListener.getValue().show(profileActivity.getSupportFragmentManager(), ImagePickerDialog.class.getSimpleName());
				return;
			}
			case 1: {
				ProfileActivity profileActivity = this.activity;
				Gender[] values = Gender.values();
				int length = values.length;
				int index = 0;
				Gender gender;
				// Find the gender whose description matches the gender field
				while (true) {
					// Running past the last value leaves gender null, which falls back to
					// Gender.Male below, so an empty or unmatched gender text is saved as male.
					if (index >= length) {
						gender = null;
						break;
					}
					gender = values[index];
					String description = profileActivity.getString(gender.getDescription());
					AppCompatEditText genderField = (AppCompatEditText) profileActivity.findViewById(R.id.et_gender);
					if (Objects.equals(description, Errors.textOf(genderField))) {
						break;
					}
					index++;
				}
				Gender selectedGender = gender == null ? Gender.Male : gender;
				ProfileViewModel profileViewModel = profileActivity.getProfileViewModel();
				AppCompatEditText nicknameField = (AppCompatEditText) profileActivity.findViewById(R.id.et_nickname);
				String nickname = Errors.textOf(nicknameField);
				AppCompatEditText emailField = (AppCompatEditText) profileActivity.findViewById(R.id.et_email);
				String email = Errors.textOf(emailField);
				AppCompatEditText ageField = (AppCompatEditText) profileActivity.findViewById(R.id.et_age);
				String ageText = Errors.textOf(ageField);
				Integer birthYear;
				try {
					// Empty or non-numeric text throws NumberFormatException, which ends in a
					// toast and a null birth year, so no save is launched.
					int age = Integer.parseInt(ageText);
					// The age is turned into a birth year
					birthYear = Calendar.getInstance().get(Calendar.YEAR) - age;
				} catch (Exception e) {
					if (e instanceof NumberFormatException) {
						profileViewModel.getToastMessages().emit("请选择年龄");
					} else {
						profileViewModel.getToastMessages().emit(e.getMessage());
					}
					birthYear = null;
				}
				if (birthYear != null) {
					// Example: an age of 30 gives the current year minus 30, passed on as a plain
					// int.
					int intValue = birthYear;
					// A nickname for which StringsKt.isBlank is true stops the save with a toast.
					if (StringsKt.isBlank(nickname)) {
						profileViewModel.getToastMessages().emit("用户名不能为空");
						nickname = null;
					}
					if (nickname != null) {
						// Loading is raised before the coroutine starts, so observers of it see
						// the save begin before any result arrives.
						profileViewModel.loading.setValue(Boolean.TRUE);
						BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileModifyCoroutine(profileViewModel, nickname, email, selectedGender, intValue, null));
					}
				}
				return;
			}
			case 2: {
				ProfileActivity profileActivity = this.activity;
				((AppCompatImageView) profileActivity.findViewById(R.id.image_dropdown_age)).animate().rotation(180.0f);
				// The arrow beside the age field has just been turned 180 degrees; the popup is
				// then anchored below the field, and ProfileDismissListener turns the arrow back
				// to 0.
				profileActivity.agePopupWindow.getValue().showAsDropDown((AppCompatEditText) profileActivity.findViewById(R.id.et_age));
				return;
			}
			default: {
				ProfileActivity profileActivity = this.activity;
				((AppCompatImageView) profileActivity.findViewById(R.id.image_dropdown_gender)).animate().rotation(180.0f);
				// Same pattern as the age dropdown, for the gender arrow and popup.
				profileActivity.genderPopupWindow.getValue().showAsDropDown((AppCompatEditText) profileActivity.findViewById(R.id.et_gender));
				return;
			}
		}
	}
}
