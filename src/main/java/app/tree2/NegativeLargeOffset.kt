package app.tree2

import coroutine.e

class NegativeLargeOffset(val state: RotationEvent) : () -> Float {
    /**
     * Negation applies last: −(120×scale, then e), e.g. scale 1 → −(120.e).
     */
    override fun invoke() = -120f.run { times(state.scale) }.e
}
