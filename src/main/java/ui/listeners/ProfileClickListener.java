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
import java.util.Map;
import java.util.Objects;

import app.ui.FormatKt;

import app.user.viewmodel.ProfileModifyCoroutine;
import app.user.viewmodel.ProfileViewModel;

import jalrivia.account.popup.SimpleListPopup;

import tech.velvivan.componentbase.domain.model.Gender;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.ProfileActivity;

import dialog.ImagePickerDialog;

/**
 * Profile screen click handlers selected by $kind: 0 avatar picker, 1 save, 2 age dropdown, any
 * other value gender dropdown.
 */
public final class ProfileClickListener implements View.OnClickListener {
	/** Selects which handler this instance runs. */
	public final int $kind;

	public final ProfileActivity activity;

	public ProfileClickListener(ProfileActivity profileActivity, int i) {
		this.$kind = i;
		if (i != 1) {
			if (i != 2) {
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
				int i = ProfileActivity.DEFAULT_POSITION;
				profileActivity.avatarPickerListener.getValue().show(profileActivity.getSupportFragmentManager(), ImagePickerDialog.class.getSimpleName());
				return;
			}
			case 1: {
				ProfileActivity profileActivity2 = this.activity;
				int i2 = ProfileActivity.DEFAULT_POSITION;
				Gender[] values = Gender.values();
				int length = values.length;
				int i3 = 0;
				Gender gender;
				// Find the gender whose description matches the gender field
				while (true) {
					if (i3 >= length) {
						gender = null;
						break;
					}
					gender = values[i3];
					String description = profileActivity2.getString(gender.getDescription());
					AppCompatEditText appCompatEditText = (AppCompatEditText) profileActivity2.findViewById(R.id.et_gender);
					if (Objects.equals(description, Errors.textOf(appCompatEditText))) {
						break;
					}
					i3++;
				}
				Gender gender2 = gender == null ? Gender.Male : gender;
				ProfileViewModel profileViewModel = profileActivity2.getProfileViewModel();
				AppCompatEditText appCompatEditText2 = (AppCompatEditText) profileActivity2.findViewById(R.id.et_nickname);
				String textOf = Errors.textOf(appCompatEditText2);
				AppCompatEditText appCompatEditText3 = (AppCompatEditText) profileActivity2.findViewById(R.id.et_email);
				String textOf2 = Errors.textOf(appCompatEditText3);
				AppCompatEditText appCompatEditText4 = (AppCompatEditText) profileActivity2.findViewById(R.id.et_age);
				String textOf3 = Errors.textOf(appCompatEditText4);
				Integer num;
				try {
					// An empty or non-numeric age throws NumberFormatException and shows a toast.
					// Any other failure toasts its message. In both cases nothing is saved.
					int parseInt = Integer.parseInt(textOf3);
					Map<Integer, String> chineseNumerals = FormatKt.chineseNumerals;
					// The age is turned into a birth year
					num = Calendar.getInstance().get(1) - parseInt;
				} catch (Exception e10) {
					if (e10 instanceof NumberFormatException) {
						profileViewModel.getToastMessages().emit("请选择年龄");
					} else {
						profileViewModel.getToastMessages().emit(e10.getMessage());
					}
					num = null;
				}
				if (num != null) {
					int intValue = num;
					// A nickname for which StringsKt.isBlank is true stops the save with a toast.
					if (StringsKt.isBlank(textOf)) {
						profileViewModel.getToastMessages().emit("用户名不能为空");
						textOf = null;
					}
					if (textOf != null) {
						// loading is set before the coroutine starts, so the dialog shows while
						// the save runs.
						profileViewModel.loading.setValue(Boolean.TRUE);
						BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileModifyCoroutine(profileViewModel, textOf, textOf2, gender2, intValue, null));
					}
				}
				return;
			}
			case 2: {
				ProfileActivity profileActivity3 = this.activity;
				((AppCompatImageView) profileActivity3.findViewById(R.id.image_dropdown_age)).animate().rotation(180.0f);
				profileActivity3.agePopupWindow.getValue().showAsDropDown((AppCompatEditText) profileActivity3.findViewById(R.id.et_age));
				return;
			}
			default: {
				ProfileActivity profileActivity4 = this.activity;
				((AppCompatImageView) profileActivity4.findViewById(R.id.image_dropdown_gender)).animate().rotation(180.0f);
				profileActivity4.genderPopupWindow.getValue().showAsDropDown((AppCompatEditText) profileActivity4.findViewById(R.id.et_gender));
				return;
			}
		}
	}
}
