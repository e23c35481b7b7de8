/*
 * Shows one image in a cancelable dialog. Glide loads the URL from the image_url argument,
 * center-crops it and rounds it with 24 dp corners, and the error drawable is set for a failed
 * load.
 */
package preference.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import coroutine.DimenUtils
import jalrivia.promote.util.glideWithFragment
import kotlinx.android.synthetic.main.preference_fragment_dialog_image.*
import com.bumptech.glide.request.RequestOptions
import tech.velvivan.jalrivia.teacher.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class PreferenceImageDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.preference_fragment_dialog_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true

        val manager = glideWithFragment(this)
        // With no arguments or no image_url key, null is passed to load.
        val requestBuilder = manager.load(arguments?.getString("image_url"))
        val requestOptions = RequestOptions()
        requestOptions.error(R.drawable.base_ic_load_error)
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already-cropped
        // bitmap.
        requestOptions.transforms(
            CenterCrop(),
            RoundedCorners(DimenUtils.dpToPx(24f))
        )
        requestBuilder
            .apply(requestOptions)
            .into(image)
    }

    override fun getTheme(): Int {
        return R.style.base_DialogTheme
    }
}
