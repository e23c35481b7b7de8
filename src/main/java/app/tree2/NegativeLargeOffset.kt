package app.tree2

import coroutine.dpF

class NegativeLargeOffset(val state: RotationEvent) : () -> Float {
    /**
     * Negation applies last: −(120×scale, then dpF), e.g. scale 1 → −(120.dpF).
     */
    override fun invoke() = -120f.run { times(state.scale) }.dpF
}
