/*
 * Exception subclass that carries only the given message string.
 */
package app.error3

class MessageFailureException(msg: String) : Exception(msg)
