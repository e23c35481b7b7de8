package app.lanriria

import coroutine.DimenUtils

object Dp11Supplier : Function0<Float> {

    override fun invoke() : Float {
        // Passes 11.0f through DimenUtils.dpToPxFloat; gives the same value as Dp11MarginSupplier.
        return DimenUtils.dpToPxFloat(11.0f)
    }
}
