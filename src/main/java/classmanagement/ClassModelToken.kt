/*
 * Gson type token that captures ClassModel, for generic-aware deserialization.
 */
package classmanagement

import com.google.gson.reflect.TypeToken
import tech.velvivan.componentbase.domain.model.ClassModel

class ClassModelToken : TypeToken<ClassModel>()
