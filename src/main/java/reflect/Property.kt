package reflect

/**
 * A property reached through a reference.
 */
interface Property : CallableMember
