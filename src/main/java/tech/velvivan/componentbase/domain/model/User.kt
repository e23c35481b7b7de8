/*
 * Holds a user's profile fields under Gson names. empty() builds a placeholder whose userId of -1
 * is the only thing isEmpty() checks.
 */
package tech.velvivan.componentbase.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class User(
    @SerializedName("userId") val userId: Long,
    @SerializedName("userType") val userType: UserType,
    @SerializedName("username") val username: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("email") val email: String,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("schoolName") val schoolName: String,
    @SerializedName("password") var password: String? = null,
    @SerializedName("birthYear") val birthYear: Int?,
    @SerializedName("gender") val gender: Int?
) {
    fun isEmpty() = userId < 0

    override fun toString(): String {
        // Lists every field except password, and prints nickname under the label name.
        return "User(userId=$userId, userType=$userType, username='$username', name='$nickname', email='$email', avatar='$avatar', schoolName='$schoolName', birthYear=$birthYear, gender=$gender)"
    }

    companion object {
        /**
         * birthYear -1 and gender 0 are filler; gender 0 is the code that Gender assigns to Male.
         */
        fun empty() = User(-1, UserType.UNDEFINED, "", "", "", "", "", null, -1, 0)
    }
}
