package app.views

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

object FontUtils {

    /** The font resource fontId as a Typeface (null if it cannot be loaded). */
    fun getFont(context: Context, @FontRes fontId: Int): Typeface? = ResourcesCompat.getFont(context, fontId)
}
