/*
 * Wraps the user API calls for login, captchas, passwords, profile, avatar, mobile change and
 * organization registration, and keeps the signed-in user cached in AccountStore. Every change to
 * the user goes through the currentUser setter. The setter saves the user under "KEY_USER" and
 * posts it to userLiveData, but only when the new value differs. Most calls turn any thrown
 * exception into a mapped error with toApiException().mapErrorCode() and rethrow it. Login stores
 * the token, while logout and clearAccountInfo reset the user and blank the token.
 */
package user.domain

import androidx.lifecycle.MutableLiveData
import api.error.toApiException
import app.account.AccountStore
import app.account.UserTypeToken
import app.error2.AuthException
import app.error2.ServerException
import app.log.Logs
import app.report.mapper.toUser
import app.report.mapper.mapErrorCode
import app.report.mapper.withUserInfo
import app.service.ServiceLocator
import com.google.gson.Gson
import jalrivia.promote.util.getDeviceId
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import tech.velvivan.componentbase.domain.model.User
import tech.velvivan.jalrivia.user.data.models.ChangeMobileRequest
import tech.velvivan.jalrivia.user.data.models.ChangePasswordRequest
import tech.velvivan.jalrivia.user.data.models.LoginRequest
import tech.velvivan.jalrivia.user.data.models.ModifyUserInfoRequest
import tech.velvivan.jalrivia.user.data.models.RegisterRequest
import tech.velvivan.jalrivia.user.data.models.ResetPasswordRequest
import tech.velvivan.jalrivia.user.data.models.SendCaptchaRequest
import tech.velvivan.jalrivia.user.data.models.VerifyCaptchaRequest
import user.api.UserApi
import user.captcha.CaptchaChannel.CHANGE_MOBILE
import user.captcha.CaptchaChannel.FORGOT_PASSWORD
import user.captcha.CaptchaChannel.REGISTER
import java.io.File

class UserRepository(
    private val apiService: UserApi,
    val preferences: AccountStore
) {

    /**
     * Read once when the repository is built, defaulting to true; this class never writes a new
     * value back to preferences.
     */
    var firstTimeCheckNickname: Boolean =
        preferences.getBoolean("KEY_FIRST_TIME_CHECK_NICKNAME", true)

    val userLiveData = MutableLiveData<User>()

    val accountStore: AccountStore get() = preferences

    /**
     * Assigning a value equal to the current one does nothing, so there is no preference write and
     * no LiveData update; postValue delivers asynchronously on the main thread.
     */
    var currentUser: User = User.empty()
        set(value) {
            if (field != value) {
                field = value
                Logs.debug("UserPreferencesService, saveUser user = $value")
                preferences.putObject("KEY_USER", value, false)
                userLiveData.postValue(value)
            }
        }

    init {
        // Runs through the setter, so a restored user that differs from the initial empty one is
        // saved again and posted; a parse failure or missing entry falls back to User.empty().
        currentUser = preferences.preferences.getString("KEY_USER", "")?.let {
            try {
                Gson().fromJson<User>(it, UserTypeToken().type)
            } catch (e: Exception) {
                null
            }
        } ?: User.empty()
    }

    suspend fun loginAsync(account: String, password: String, sn: String): User {
        try {
            val response = LoginRequest(account, password, getDeviceId())
            // A blank sn, such as "" or "  ", selects the plain login endpoint; any other value
            // goes to loginWithPk with that sn.
            val loginResponse = when {
                sn.isBlank() -> apiService.login(response)
                else -> apiService.loginWithPk(sn, response)
            }
            // The token is stored before currentUser changes, so observers notified by the setter
            // already find the token in preferences.
            preferences.putString("KEY_TOKEN", loginResponse.token)
            return toUser(loginResponse).also {
                currentUser = it
            }
        } catch (e: Exception) {
            /** 认证或服务端错误时移除本地保存的该账号记录 */
            val ex = e.toApiException().mapErrorCode()
            // Only server or auth errors drop the saved account; other mapped errors keep it for a
            // later retry.
            if (ex is ServerException || ex is AuthException) {
                preferences.removeSavedAccount(account)
            }
            throw ex
        }
    }

    suspend fun requestCaptcha(phone: String, que: Int, type: Int?) {
        try {
            apiService.sendCaptcha(
                SendCaptchaRequest(phone, que, type)
            )
        } catch (e: Exception) {
            throw e.toApiException().mapErrorCode()
        }
    }

    suspend fun sendRegisterCaptcha(phone: String) {
        try {
            // Uses both the REGISTER channel number and channel type.
            requestCaptcha(phone, REGISTER.channelNumber, REGISTER.channelType)
        } catch (e: Exception) {
            throw e.toApiException().mapErrorCode()
        }
    }

    /**
     * 发送忘记密码的验证码
     */
    suspend fun sendForgetPasswordCaptcha(phone: String) {
        // There is no catch here; requestCaptcha already maps the errors this call throws.
        requestCaptcha(
            phone,
            FORGOT_PASSWORD.channelNumber,
            FORGOT_PASSWORD.channelType
        )
    }

    suspend fun verifyForgetPasswordCode(phone: String, code: String) {
        try {
            // Verification sends only the channel number, not the channel type, together with the
            // code.
            apiService.verifyCaptcha(
                VerifyCaptchaRequest(
                    phone,
                    FORGOT_PASSWORD.channelNumber,
                    code
                )
            )
        } catch (e: Exception) {
            throw e.toApiException().mapErrorCode()
        }
    }

    suspend fun resetPassword(phone: String, password: String, code: String): Boolean {
        try {
            val request = ResetPasswordRequest(
                code,
                phone,
                password,
                getDeviceId()
            )
            // A true result removes the saved account for this phone, so auto-login stops using
            // the old password; false leaves storage unchanged.
            return apiService.resetPassword(request).also { success ->
                if (success) {
                    /** 密码更改成功, 移除本地保存的自动登录缓存信息 */
                    preferences.removeSavedAccount(phone)
                }
            }
        } catch (e: Exception) {
            throw e.toApiException().mapErrorCode()
        }
    }

    suspend fun logout() {
        Logs.debug("UserRepository, logout")
        try {
            // The server logout is called only while logged in; the finally block still resets
            // classService and clears local state if that call throws or is skipped.
            if (preferences.isLoggedIn) {
                apiService.logout()
            }
        } catch (e: Exception) {
            // failures are ignored; local account state is cleared in any case
        } finally {
            ServiceLocator.classService.reset()
            clearAccountInfo()
        }
    }

    suspend fun clearAccountInfo() {
        Logs.debug("UserService, clearAccountInfo")
        // Goes through the setter, so observers receive the empty user; the token is then blanked
        // rather than removed.
        currentUser = User.empty()
        Logs.debug("UserPreferencesService, clearToken")
        preferences.putString("KEY_TOKEN", "")
        // The safe call skips clearing when no course service is registered.
        ServiceLocator.courseService?.clear()
    }

    suspend fun fetchUserInfo() {
        try {
            // The user is captured before the request, so the merge builds on the state from
            // before the network wait.
            val user = currentUser
            val userInfo = apiService.getUserInfo()
            currentUser = user.withUserInfo(userInfo)
        } catch (e: Exception) {
            throw e.toApiException().mapErrorCode()
        }
    }

    suspend fun updateAvatar(file: File, mimeType: String?): String = try {
        // A null or unparsable mimeType gives a null media type, so the part is sent without a
        // content type.
        val mimeMediaType = mimeType?.toMediaTypeOrNull()
        val avatarBody = file.asRequestBody(mimeMediaType)
        // The form field "avatar" carries the file under its own name.
        val payload = MultipartBody.Part.createFormData(
            "avatar",
            file.name,
            avatarBody
        )
        val avatarUrl = apiService.uploadAvatar(payload)
        // Only the avatar field is replaced with the URL the server returned.
        currentUser = currentUser.copy(avatar = avatarUrl)
        avatarUrl
    } catch (e: Exception) {
        throw e.toApiException().mapErrorCode()
    }

    suspend fun modifyUserInfo(nickname: String, gender: String, age: Int?, grade: Int) {
        try {
            val request = ModifyUserInfoRequest(nickname, gender, age, grade)
            val response = apiService.updateUserInfo(request)
            currentUser = currentUser.withUserInfo(response)
        } catch (e: Exception) {
            throw e.toApiException().mapErrorCode()
        }
    }

    suspend fun changePassword(oldPassword: String, newPassword: String, sn: String): Boolean {
        return try {
            // With an sn, the request gets false as a third argument; the plain path uses the
            // constructor's default.
            when {
                sn.isBlank() -> apiService.changePassword(
                    ChangePasswordRequest(oldPassword, newPassword)
                )
                else -> apiService.changePasswordWithPk(
                    sn,
                    ChangePasswordRequest(oldPassword, newPassword, false)
                )
            }
        } catch (e: Exception) {
            throw e.toApiException().mapErrorCode()
        }
    }

    /***
     * 更改手机号
     */
    suspend fun sendChangeMobileCaptcha(mobile: String) =
        requestCaptcha(mobile, CHANGE_MOBILE.channelNumber, CHANGE_MOBILE.channelType)

    suspend fun changeMobile(mobile: String, captchaCode: String): Boolean {
        try {
            // On success, the saved account keyed by the new mobile number is removed.
            return apiService.changeMobile(ChangeMobileRequest(mobile, captchaCode))
                .also { success ->
                    if (success) {
                        /** 修改手机号码成功, 移除本地保存的自动登录缓存信息 */
                        preferences.removeSavedAccount(mobile)
                    }
                }
        } catch (e: Exception) {
            throw e.toApiException().mapErrorCode()
        }
    }

    suspend fun triggerOrganizationRegister(registerRequest: RegisterRequest): Boolean {
        try {
            // Returns the server's boolean as it is; only exceptions are mapped.
            return apiService.register(registerRequest)
        } catch (e: Exception) {
            throw e.toApiException().mapErrorCode()
        }
    }

    suspend fun optOrganizationEnable(): Boolean {
        // There is no try here, so errors from the config request reach the caller unmapped.
        return apiService.getAppConfig("https://app-config.example/ToB/Android/class/app_config.json")
            .organizationEnable
    }
}
