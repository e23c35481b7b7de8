/*
 * No-op action, used as the default end action in playOnceThenOn.
 */
package app.ui

object EmptyAnimationAction : () -> Unit {
    override fun invoke() {
    }
}
