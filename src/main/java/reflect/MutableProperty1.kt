package reflect

/**
 * A property with one receiver that can also be written.
 */
interface MutableProperty1 : Property1
