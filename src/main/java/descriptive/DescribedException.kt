/*
 * Exception subclass whose constructor takes a description string.
 */
package descriptive

class DescribedException(description: String) : Exception()
