/*
 * Keeps account data in the "focus_course_user" preference file through PreferenceEditor. Login
 * state comes from the stored token, and saved accounts are kept as Gson JSON: a map from username
 * to User under KEY_SAVED_ACCOUNT_LIST, which removeSavedAccount reads, edits and writes back.
 */
package app.account

import android.content.Context
import storage.PreferenceEditor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.velvivan.componentbase.domain.model.User

class AccountStore(context: Context) : PreferenceEditor(context, "focus_course_user") {
    /**
     * Both sides get the same prefix, so this is true whenever getString yields anything other
     * than an empty string.
     */
    val isLoggedIn: Boolean get() = "Bearer " + getString("KEY_TOKEN") != "Bearer "

    fun saveLastAccount(username: String) = putString("KEY_LAST_ACCOUNT", username)

    private class SavedAccountListTypeToken : TypeToken<LinkedHashMap<String, User>>()
    fun removeSavedAccount(username: String) {
        val jsonString = sharedPreferences.getString("KEY_SAVED_ACCOUNT_LIST", "")
        val map = try {
            val gson = Gson()
            gson.fromJson(jsonString, SavedAccountListTypeToken().type) as LinkedHashMap<String, User>?
        } catch (e: Exception) {
            null
        }
        // Missing or unparsable JSON leaves map null, so nothing is written; otherwise the other
        // entries keep their insertion order.
        map?.let {
            map.remove(username)
            putObject("KEY_SAVED_ACCOUNT_LIST", map, true)
        }
    }
}
