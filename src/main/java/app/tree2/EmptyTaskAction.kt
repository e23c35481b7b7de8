/*
 * A lambda with no parameters whose body is empty, yielding Unit.
 */
package app.tree2

val EmptyTaskAction = {}
