/*
 * Builds a new ProgressGradientDrawable for the stored context on each invoke.
 */
package app.lanriria

import android.content.Context

class DrawableFactorySupplier(val context : Context) : Function0<ProgressGradientDrawable> {

    override fun invoke() : ProgressGradientDrawable {
        return ProgressGradientDrawable(context)
    }
}
