package groupRank

/**
 * Base of the fragment's bound function references: keeps the fragment the reference is bound to
 * (receiver) with the arity, owner class, name and JVM signature of the referenced method.
 */
open class FunctionReferenceImpl(
    val arity: Int,
    val receiver: Any?,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int
)
