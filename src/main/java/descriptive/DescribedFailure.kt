/*
 * Exception subclass whose constructor takes a description string.
 */
package descriptive

class DescribedFailure(description: String) : Exception()
