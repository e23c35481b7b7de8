/*
 * Retrofit declarations for the account and user endpoints: login, reading and updating the
 * profile, avatar upload, password and mobile changes, app configuration, logout, captcha and
 * school registration. Each one is a suspend function, so it has to be called from a coroutine.
 * The declared return type is what the configured converter must build from the response body.
 */
package user.api

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url
import tech.velvivan.jalrivia.user.data.models.AppConfigResponse
import tech.velvivan.jalrivia.user.data.models.ChangeMobileRequest
import tech.velvivan.jalrivia.user.data.models.ChangePasswordRequest
import tech.velvivan.jalrivia.user.data.models.LoginRequest
import tech.velvivan.jalrivia.user.data.models.LoginResponse
import tech.velvivan.jalrivia.user.data.models.ModifyUserInfoRequest
import tech.velvivan.jalrivia.user.data.models.RegisterRequest
import tech.velvivan.jalrivia.user.data.models.ResetPasswordRequest
import tech.velvivan.jalrivia.user.data.models.SendCaptchaRequest
import tech.velvivan.jalrivia.user.data.models.VerifyCaptchaRequest

interface UserApi {
    @POST("b/auth/login")
    suspend fun login(@Body loginRequest: LoginRequest): LoginResponse

    /**
     * Same endpoint as login, plus an X-COMPATIBLE-PK header that carries the pk value.
     */
    @POST("b/auth/login")
    suspend fun loginWithPk(
        @Header("X-COMPATIBLE-PK") pk: String,
        @Body loginRequest: LoginRequest,
    ): LoginResponse

    @GET("b/user/info")
    suspend fun getUserInfo(): LoginResponse.UserInfo

    @PATCH("b/user/info")
    suspend fun updateUserInfo(@Body modifyUserInfoRequest: ModifyUserInfoRequest): LoginResponse.UserInfo

    /**
     * Multipart request in which the caller builds the file part, including its form name and
     * content type.
     */
    @Multipart
    @POST("b/user/info/avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): String

    @PATCH("account/password")
    suspend fun changePassword(@Body changePasswordRequest: ChangePasswordRequest): Boolean

    /**
     * Same path as changePassword, plus the X-COMPATIBLE-PK header.
     */
    @PATCH("account/password")
    suspend fun changePasswordWithPk(
        @Header("X-COMPATIBLE-PK") pk: String,
        @Body changePasswordRequest: ChangePasswordRequest,
    ): Boolean

    @PATCH("account/password/reset")
    suspend fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Boolean

    @PATCH("account/mobile")
    suspend fun changeMobile(@Body changeMobileRequest: ChangeMobileRequest): Boolean

    @GET
    suspend fun getAppConfig(@Url endpoint: String): AppConfigResponse

    @GET("b/auth/logout")
    suspend fun logout(): Boolean

    /**
     * Returns no model, so the caller sees only normal completion or a thrown exception.
     */
    @POST("captcha/send")
    suspend fun sendCaptcha(@Body sendCaptchaRequest: SendCaptchaRequest)

    @POST("captcha/verify")
    suspend fun verifyCaptcha(@Body verifyCaptchaRequest: VerifyCaptchaRequest)

    @POST("school/register")
    suspend fun register(@Body registerRequest: RegisterRequest): Boolean
}
