package app.tree2

import coroutine.c

class ScaledRadius(private val state: RotationEvent) : () -> Int {
    /**
     * Reads state.scale on every call; 83.5×scale, then c.
     */
    override fun invoke() = 83.5f.run { times(state.scale) }.c
}
