package app.tree2

import coroutine.dpF

class PositiveOffset(private val state: RotationEvent) : () -> Float {
    /**
     * Reads state.scale on each call, so it follows scale changes.
     */
    override fun invoke() = 10f.run { times(state.scale) }.dpF
}
