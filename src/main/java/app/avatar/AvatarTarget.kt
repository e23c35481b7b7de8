/*
 * Glide target that puts a loaded image into the avatar layer of a LayerDrawable held by the view,
 * on an ImageView's drawable or on any other view's background, leaving the surrounding layers in
 * place.
 */
package app.avatar

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import tech.velvivan.jalrivia.teacher.R
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class AvatarTarget(@get:JvmName("avatarView") val view: View) : CustomViewTarget<View, Drawable>(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        var currentAvatar: LayerDrawable? = null
        when (val view = this.view) {
            is ImageView -> {
                // A drawable that is not a LayerDrawable throws here, so the view is reset to
                // base_avatar and read again; a null drawable just gives null, and nothing is
                // drawn.
                try {
                    currentAvatar = view.drawable as LayerDrawable?
                } catch (e: java.lang.ClassCastException) {
                    view.setImageResource(R.drawable.base_avatar)
                    currentAvatar = view.drawable as LayerDrawable?
                }
            }
            else -> currentAvatar = view.background as LayerDrawable?
        }
        // Only the img_avatar layer is swapped, then invalidate redraws the view.
        currentAvatar?.let {
            it.setDrawableByLayerId(R.id.img_avatar, resource)
            view.invalidate()
        }
    }

    override fun onLoadFailed(drawable: Drawable?) { }

    override fun onResourceCleared(drawable: Drawable?) { }
}
