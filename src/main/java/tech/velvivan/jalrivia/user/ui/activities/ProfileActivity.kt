/*
 * Shows and edits the user's profile. onCreate connects the view model's loading, message, avatar
 * URL, save result and user LiveData, plus the class list from ServiceLocator, to ProfileObserver
 * instances. It also attaches ProfileClickListener instances to the avatar, the dropdowns and the
 * save button, each told apart by an integer index. The popups, adapter and image picker are built
 * lazily and exposed as JvmField Lazy objects, and the profile load starts at the end of onCreate,
 * after every observer is registered.
 */
package tech.velvivan.jalrivia.user.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseDialogActivity
import app.user.viewmodel.ProfileViewModel

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.snackbar.Snackbar

import coroutine.DimenUtils

import dialog.ImagePickerDialog
import service.ServiceLocator
import jalrivia.account.popup.SimpleListPopup
import kotlinx.coroutines.launch
import adapter.ClassAdapter
import events.observeEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.componentbase.domain.model.Gender
import tech.velvivan.jalrivia.teacher.R
import ui.listeners.ProfileClickListener
import ui.listeners.ProfileDismissListener
import ui.listeners.ProfileObserver

import java.io.File

@SuppressLint("InflateParams")
@Route(path = "/user/profile")
class ProfileActivity : BaseDialogActivity() {

    /**
     * Resolved through Koin and scoped to this activity; both the avatar picker callback and
     * onCreate drive it.
     */
    val profileViewModel: ProfileViewModel by viewModel()
    /**
     * Kept as a Lazy rather than a delegated property so the field itself is visible; the adapter
     * is created when onCreate reads classAdapter.value to attach it to the grid.
     */
    @JvmField val classAdapter = lazy { ClassAdapter(this) }

    private val ageDropdownListener by lazy { ProfileClickListener(this, 2) }
    /**
     * Offers the ages 1 through 18 as strings, 18 entries in all; picking one writes it into
     * et_age, and dismissal reports index 0 to ProfileDismissListener.
     */
    @JvmField val agePopupWindow = lazy {
        val ageList = (1..18).map { age -> "$age" }
        SimpleListPopup(this, ageList) { text ->
            findViewById<AppCompatEditText>(R.id.et_age).setText(text)
        }.apply {
            setOnDismissListener(ProfileDismissListener(this@ProfileActivity, 0))
        }
    }
    private val genderDropdownListener by lazy { ProfileClickListener(this, 3) }
    @JvmField val genderPopupWindow = lazy {
        // One entry per Gender value, labelled with its description string resource, in a popup
        // 100dp wide; dismissal reports index 1.
        SimpleListPopup(this, Gender.values().map { getString(it.description) }, width = DimenUtils.dpToPxInt(this, 100f)) { text ->
            findViewById<AppCompatEditText>(R.id.et_gender).setText(text)
        }.apply {
            setOnDismissListener(ProfileDismissListener(this@ProfileActivity, 1))
        }
    }
    /**
     * The picker saves the captured or chosen image as a file named from "avatar", using separate
     * request codes for camera and gallery results.
     */
    @JvmField val avatarPickerListener = lazy {
        ImagePickerDialog(
                cameraRequestCode = 77,
                pickRequestCode = 88,
                fileName = "avatar",
                onImageSaved = { file: File, uri: String? ->
                    profileViewModel.run {
                        // Files no larger than BYTES_PER_MB are uploaded in viewModelScope;
                        // anything bigger is rejected with a message on toastMessages, which
                        // onCreate shows as a Snackbar.
                        if (file.length() <= ProfileViewModel.BYTES_PER_MB) {
                            viewModelScope.launch { fetchAvatarUpload(file, uri) }
                        } else {
                            toastMessages.onNext("请重新选择头像，大小不超过1M")
                        }
                    }
                }
        )
    }

    override fun onBackPressed() {
        // finishAfterTransition reverses any entry activity transition before closing, rather than
        // finishing at once.
        finishAfterTransition()
    }

    /**
     * Evaluated on each read as 140dp converted to pixels and negated, for example -420px on a
     * screen with 3x density.
     */
    override val avatarOffset: Float
        get() = -DimenUtils.dpToPx(this, 140f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_profile)

        // Observers
        profileViewModel.loading.observe(this, ProfileObserver(this, 0))
        // Each toast event becomes a short Snackbar anchored on layout_root.
        profileViewModel.toastMessages.observeEvent(this, Lifecycle.State.CREATED) { Snackbar.make(findViewById<CoordinatorLayout>(R.id.layout_root), it, Snackbar.LENGTH_SHORT).show() }
        profileViewModel.avatarUrlValue.observe(this, ProfileObserver(this, 1))
        profileViewModel.modifySuccess.observe(this, ProfileObserver(this, 2))
        profileViewModel.user.observe(this, ProfileObserver(this, 3))
        // The class list comes from the shared service rather than the view model; observer index
        // 4 handles it.
        ServiceLocator.classService.getClasses().observe(this, ProfileObserver(this, 4))
        // Avatar
        imageAvatar.visibility = View.VISIBLE
        imageAvatar.setOnClickListener(ProfileClickListener(this, 0))
        // Age dropdown
        findViewById<AppCompatImageView>(R.id.image_dropdown_age)
                .setOnClickListener(ageDropdownListener)
        // Gender dropdown
        findViewById<AppCompatEditText>(R.id.et_gender)
                .setOnClickListener(genderDropdownListener)
        // Gender opens from both its text field and its arrow, while age opens only from its arrow
        // icon.
        findViewById<AppCompatImageView>(R.id.image_dropdown_gender)
                .setOnClickListener(genderDropdownListener)
        // classAdapter
        findViewById<RecyclerView>(R.id.list_classes).apply {
            // Lays the classes out as a two-column grid.
            layoutManager = GridLayoutManager(this@ProfileActivity, 2)
            adapter = classAdapter.value
        }
        // Save profile
        findViewById<AppCompatButton>(R.id.btn_save).setOnClickListener(ProfileClickListener(this, 1))

        profileViewModel.run {
            // loading is set before the fetch starts, so the observer registered above sees the
            // busy state while fetchUserProfile runs in viewModelScope.
            loading.setValue(true)
            viewModelScope.launch { fetchUserProfile() }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
