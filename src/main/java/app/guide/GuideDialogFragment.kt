/*
 * Full-screen dialog that shows one guide image and closes only through its own click handlers,
 * then runs an optional callback. onCreate sets the translucent style before the dialog exists,
 * and onActivityCreated stretches its window to the parent's size. onViewCreated shows the image
 * at currentIndex and wires the skip button. Taps on the background image or, when one is given,
 * on an overlay view added to the root also close the dialog.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class GuideDialogFragment(
        private val guideImageResArray: IntArray = intArrayOf(),
        private val overlayView: View? = null
) : DialogFragment() {

    /**
     * Read only in onViewCreated, so changing it after the view exists does not change the shown
     * image.
     */
    var currentIndex = 0

    var onDismiss: (() -> Unit)? = null

    /**
     * Returns this so the callback can be set in the same expression that builds the fragment.
     */
    fun setOnDismiss(onDismiss: (() -> Unit)?): GuideDialogFragment {
        this.onDismiss = onDismiss
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.course_fragment_game_guide, container, false)

    /**
     * guideImageResArray must hold an entry at currentIndex, or the lookup throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (this.view?.findViewById<View>(R.id.iv_guide_background) as ImageView)
            .setImageResource(guideImageResArray[currentIndex])

        (this.view?.findViewById<View>(R.id.iv_guide_skip) as ImageView)
            .setOnClickListener { dismissGuide() }

        if (overlayView == null) {
            (this.view?.findViewById<View>(R.id.iv_guide_background) as ImageView)
                .setOnClickListener {
                    dismissGuide()
                }
        } else {
            (view as ViewGroup).run {
                // The overlay is appended as the root's last child, so it draws above the layout.
                // It must not already have a parent, or addView throws.
                this.addView(overlayView)

                overlayView.setOnClickListener {
                    dismissGuide()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.base_DialogTheme_Translucent)
        // Back presses and outside taps no longer close it; only dismissGuide does.
        isCancelable = false
        // A copy the system recreates (no-argument) has lost its images and callback, so it
        // closes; the recreated game shows its guide again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.run {
            this.window?.run {
                DimenUtils.setupWindow(this)
                this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback sees it already closing.
     */
    private fun dismissGuide() {
        dismiss()
        onDismiss?.invoke()
    }
}
