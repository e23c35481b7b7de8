package reflect

/**
 * A callable member reached through a reference (reflect/impl/CallableReference and its subclasses).
 */
interface CallableMember
