/*
 * Opens a focus evaluation report. It gives the ripple image a still pulse drawable, asks
 * FocusEvaluationReportViewModel to load the report for the serial number from the arguments, and
 * then watches both the load result and the report.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import coroutine.DimenUtils
import app.courseware.ui.PulseDotsDrawable
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.fensazo.CallbackObserver
import app.observer2.ChangeObserver
import tech.velvivan.jalrivia.teacher.R
import app.report.ui.FocusEvaluationReportEntryFragmentArgs
import report.viewmodel.FocusEvaluationReportViewModel

class FocusEvaluationReportEntryFragment : BaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutResId(): Int = R.layout.report_fragment_focus_evaluation_entry

    private val navArgs by navArgs<FocusEvaluationReportEntryFragmentArgs>()

    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<FocusEvaluationReportViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置脉冲圈动画
        val rippleImg = view.findViewById<AppCompatImageView>(R.id.iv_ripple)
        val initPulseDrawable = PulseDotsDrawable(4, ContextCompat.getColor(requireContext(), R.color.base_colorPrimary), DimenUtils.dpToPxFloat(100f))
        // Drawable alpha runs from 0 to 255, so 136 draws at roughly 53% opacity.
        initPulseDrawable.alpha = 136
        // If the drawable starts out animating, the animation is stopped and the drawable redrawn,
        // so the background shows a still frame.
        if (initPulseDrawable.animating) {
            initPulseDrawable.animating = false
            initPulseDrawable.invalidateSelf()
        }
        rippleImg.background = initPulseDrawable


        // 获取报告内容
        val serialNo = navArgs.extraEvaluationSerialNo ?: ""
        viewModel.loadEvaluationReport(serialNo)

        viewModel.loadSucceeded.observe(viewLifecycleOwner, ChangeObserver(this))
        // The same serial number is handed to the report observer along with the fragment.
        viewModel.report.observe(viewLifecycleOwner, CallbackObserver(this, serialNo))
    }
}
