package app.lanriria

import coroutine.r0_2

object Dp11MarginSupplier : Function0<Float> {

    override fun invoke() : Float {
        // Same computation as Dp11Supplier, kept as a separate supplier object.
        return r0_2.c(11.0f)
    }
}
