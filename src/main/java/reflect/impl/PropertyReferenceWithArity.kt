package reflect.impl

import kotlin.jvm.internal.FunctionBase
import reflect.CallableMember

/**
 * A property reference that also reports how many arguments it takes, so TypeIntrinsics can treat it
 * as a function of that arity. Full reflection is not available, so the reflected form is this object.
 */
open class PropertyReferenceWithArity(
    override val arity: Int,
    receiver: Any?,
    ownerClass: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : PropertyReferenceBase(receiver, ownerClass, name, signature, flags), FunctionBase<Any?> {

    override fun computeReflected(): CallableMember {
        requireNotNull(Reflection.factory)
        return this
    }
}
