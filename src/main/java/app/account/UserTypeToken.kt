/*
 * Gson type token for reading a single User from JSON.
 */
package app.account

import com.google.gson.reflect.TypeToken
import tech.velvivan.componentbase.domain.model.User

internal class UserTypeToken : TypeToken<User>()
