package image

import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point for loading images with Glide; the app-wide instance is bound to the application
 * context.
 */
class ImageLoader(val context: Context) {
    companion object {
        /** A Glide request manager tied to [fragment]'s lifecycle. */
        @JvmStatic
        fun glideWithFragment(fragment: Fragment): RequestManager = Glide.with(fragment)
    }
}
