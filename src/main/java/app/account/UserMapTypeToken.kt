/*
 * Gson type token for a LinkedHashMap from username to User.
 */
package app.account

import com.google.gson.reflect.TypeToken
import tech.velvivan.componentbase.domain.model.User

internal class UserMapTypeToken : TypeToken<LinkedHashMap<String, User>>()
