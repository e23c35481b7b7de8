/*
 * Exposes profile state as LiveData and runs the profile fetch and the avatar upload by building
 * helper coroutine objects that read and write these fields. user is the repository's own
 * LiveData, so the fetch helper writes to the same object the repository holds.
 */
package app.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subject.PublishSubject2
import tech.velvivan.componentbase.domain.model.User
import user.domain.UserRepository
import kotlin.math.pow
import java.io.File

class ProfileViewModel(
    val repository: UserRepository
) : ViewModel() {

    val user: MutableLiveData<User> = repository.userLiveData

    @JvmField val loading = MutableLiveData<Boolean>()

    val avatarUrlValue = MutableLiveData<String>()

    val modifySuccess = MutableLiveData<Boolean>()

    val toastMessages = PublishSubject2<String>()

    suspend fun fetchUserProfile() = ProfileFetchCoroutine(this).run()

    /**
     * A null mimeType is passed on as an empty file name.
     */
    suspend fun fetchAvatarUpload(file: File, mimeType: String?) =
        AvatarUploadCoroutine(this, file, mimeType ?: "").run()

    companion object {

        /**
         * bytes in one mb
         */
        val BYTES_PER_MB = 2.0.pow(20.0)
    }

}
