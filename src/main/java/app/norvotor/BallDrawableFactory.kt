package app.norvotor

import android.content.Context

import tech.velvivan.base.ui.norvotor.NorvoTorDrawable

internal class BallDrawableFactory(private val context: Context) : () -> Any {
    /**
     * Returns a new NorvoTorDrawable on every call; callers must cast from Any.
     */
    override fun invoke(): Any {
        return NorvoTorDrawable(context)
    }
}
