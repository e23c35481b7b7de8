package app.lanriria

import coroutine.r0_2

object Dp67Supplier : Function0<Float> {

    override fun invoke() : Float {
        // Passes 67.0f through r0_2.c anew on every call, with no caching.
        return r0_2.c(67.0f)
    }
}
