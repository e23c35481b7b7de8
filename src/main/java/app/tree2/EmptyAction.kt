/*
 * A no-argument lambda that does nothing and returns Unit.
 */
package app.tree2

val EmptyAction = {}
