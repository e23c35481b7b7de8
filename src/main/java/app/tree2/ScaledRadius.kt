package app.tree2

import coroutine.dp

class ScaledRadius(private val state: RotationEvent) : () -> Int {
    /**
     * Reads state.scale on every call; 83.5×scale, then dp.
     */
    override fun invoke() = 83.5f.run { times(state.scale) }.dp
}
