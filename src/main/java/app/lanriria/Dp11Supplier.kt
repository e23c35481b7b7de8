package app.lanriria

import coroutine.r0_2

object Dp11Supplier : Function0<Float> {

    override fun invoke() : Float {
        // Passes 11.0f through r0_2.c; gives the same value as Dp11MarginSupplier.
        return r0_2.c(11.0f)
    }
}
