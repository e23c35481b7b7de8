package app.avatar

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import tech.velvivan.jalrivia.teacher.R
import y4.d_2

class AvatarTarget(val view: View) : d_2<View, Drawable>(view) {

    override fun a(resource: Drawable, transition: z4.d_2<in Drawable>?) {
        var currentAvatar: LayerDrawable? = null
        when (view) {
            is ImageView -> {
                // An ImageView whose drawable is not a LayerDrawable is reset to base_avatar and
                // then cast again.
                try {
                    currentAvatar = view.drawable as LayerDrawable?
                } catch (e: java.lang.ClassCastException) {
                    view.setImageResource(R.drawable.base_avatar)
                    currentAvatar = view.drawable as LayerDrawable?
                }
            }
            else -> currentAvatar = view.background as LayerDrawable?
        }
        // Only the img_avatar layer is replaced, and a null drawable or background leaves the view
        // unchanged.
        currentAvatar?.let {
            it.setDrawableByLayerId(R.id.img_avatar, resource)
            view.invalidate()
        }
    }

    override fun b(drawable: Drawable?) { }
}
