/*
 * Gives −(10×scale, then dpF), reading state.scale on each call.
 */
package app.tree2

import coroutine.dpF

class NegativeOffset(private val state: RotationEvent) : () -> Float {
    override fun invoke() = -10f.run { times(state.scale) }.dpF
}
