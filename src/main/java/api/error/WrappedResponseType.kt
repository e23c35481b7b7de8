/*
 * Holds the generic type WrappedResponse<Any> at runtime so Gson can deserialize into it.
 */
package api.error

import com.google.gson.reflect.TypeToken
import tech.velvivan.base.api.WrappedResponse

class WrappedResponseType : TypeToken<WrappedResponse<Any>>()
