/*
 * Avatar and image helpers built on Glide. A gender code picks a fallback drawable. setAvatar
 * either loads a remote avatar, circle-cropped, into an AvatarTarget, or fills the fallback into a
 * layered default drawable. A pass-rate calculation and rounded-image loading are also included.
 */
@file:JvmName("AvatarKt")

package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import app.avatar.AvatarTarget
import glide.GlideRequests
import app.log.Logs
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import tech.velvivan.componentbase.domain.model.Gender
import tech.velvivan.jalrivia.teacher.R
import text.regex.HeadbandSnUtil
import kotlin.math.roundToInt

fun Gender.getAvatarResId() = when (this) {
    Gender.Female -> R.drawable.base_ic_avatar_female
    else -> R.drawable.base_ic_avatar_male
}

/**
 * Gives the rounded percentage of scores strictly above 65, and 0 for a null or empty list; for
 * example, [70.0, 60.0, 80.0] gives 2 * 100 / 3 = 66.67, which rounds to 67.
 */
fun List<Double>?.calculatePassRate(): Int =
    if (isNullOrEmpty()) 0
    else (filter { it > 65 }.size * 100f / size).roundToInt()

fun ImageView.setAvatar(avatar: String, gender: Int?) {
    // getAvatarResId maps every gender other than Female to the male drawable.
    val fallbackAvatarResId = Gender.fromCode(gender).getAvatarResId()
    if (!HeadbandSnUtil.isBlank(avatar)) {
        // The cast assumes Glide.with returns the generated GlideRequests, and error() shows the
        // gender fallback when the load fails.
        val requestBuilder = (Glide.with(this) as GlideRequests)
            .asDrawable()
            .load(avatar)
            .apply(RequestOptions.circleCropTransform().error(fallbackAvatarResId))
        requestBuilder.into(AvatarTarget(this))
    } else {
        try {
            // Expects base_avatar to be a LayerDrawable with an img_avatar layer and swaps the
            // gender drawable into that layer; a failed cast or lookup is only logged and leaves
            // the image unchanged.
            setImageDrawable((context.getDrawable(R.drawable.base_avatar) as LayerDrawable).apply {
                setDrawableByLayerId(R.id.img_avatar, context.getDrawable(fallbackAvatarResId))
            })
        } catch (e: Exception) {
            Logs.error("setDefaultAvatar, Target ImageView does not have Drawable or LayerDrawable")
        }
    }
}

/**
 * The radius is in pixels. These options apply only to this one load, not to the RequestManager
 * for the context.
 */
fun loadRoundedImage(context: Context, @DrawableRes drawableId: Int, @Dimension(unit = Dimension.PX) radius: Int): RequestBuilder<Drawable> {
    // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image.
    return Glide.with(context)
        .load(drawableId)
        .apply(
            RequestOptions()
                .transform(CenterCrop(), RoundedCorners(radius))
        )
}
