/*
 * Fills the time panel with one text option per entry in durationOptions and wires the start-timer
 * and push buttons. The push button's listener turns the panel's checked option into seconds,
 * sends a task push through the live class service using training info from the activity-shared
 * view model, and leaves the screen if the class is active. Connection state from the same service
 * is observed for the view's lifetime.
 */
package tech.velvivan.jalrivia.course.classtask.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment
import app.capture.ClickDispatcher
import app.classtask.viewmodel.ClassTaskViewModel
import app.service.LiveClassService
import locator.ServiceLocator
import focus.model.PushItem
import app.observer.LiveDataDispatcher
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.course.ui.widget.TimePanelLayout
import tech.velvivan.jalrivia.teacher.R
import coroutine.DimenUtils

class TaskSettingFragment : BaseFragment() {

    companion object {
        /**
         * Durations in minutes. The push listener indexes this array with the panel's
         * checkedIndex, so a checked index of 2 means 25 minutes, or 1500 seconds.
         */
        @JvmField val durationOptions = arrayOf(5, 10, 25, 40)
    }

    val viewModel: ClassTaskViewModel by sharedViewModel()

    /**
     * Converted to pixels once, when the fragment is created, and applied to all four sides of
     * each option.
     */
    private val padding = DimenUtils.dpToPx(30f)

    override fun getLayoutResId(): Int =
            R.layout.course_fragment_task_setting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (duration in durationOptions) {
            val textView = AppCompatTextView(requireContext(), null).apply {
                id = View.generateViewId()
                setTextColor(Color.WHITE)
                textSize = 22f
                paint.isFakeBoldText = true
                setPadding(padding, padding, padding, padding)
                // Borderless ripple background taken from the current theme
                val typedValue = TypedValue()
                // With resolveRefs set to true, a resolved reference leaves a drawable id in
                // resourceId. If the theme lacks the attribute, view creation fails here instead
                // of showing an option with no background.
                if (!context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackgroundBorderless,
                        typedValue,
                        true
                    )
                ) {
                    throw IllegalArgumentException(
                        "Failed to resolve attribute: ${android.R.attr.selectableItemBackgroundBorderless}"
                    )
                }
                setBackgroundResource(typedValue.resourceId)
                text = getString(R.string.course_minute_suffix, duration)
            }
            // Options are added in array order, which keeps each child's position matched to its
            // durationOptions index for the lookup at push time.
            requireView().findViewById<TimePanelLayout>(R.id.time_panel).addView(textView)
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_start_timer)
            .setOnClickListener(ClickDispatcher(this))

        // Inside run, this is the service, so the fragment has to be named with
        // this@TaskSettingFragment.
        ServiceLocator.liveClassService.run {
            isConnected().observe(viewLifecycleOwner, LiveDataDispatcher(this@TaskSettingFragment))
            requireView().findViewById<View>(R.id.btn_push)
                .setOnClickListener(PushClickListener(1_000, this@TaskSettingFragment, this))
        }
    }


    // Ignores clicks that follow the previous one within [duration] milliseconds
    private class PushClickListener(
        private val duration: Long,
        private val fragment: TaskSettingFragment,
        private val liveClassService: LiveClassService
    ) : View.OnClickListener {

        /**
         * Starting at zero lets the first click through.
         */
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // The comparison is strict, so a click exactly 1000 ms after the last accepted one is
            // ignored. Only accepted clicks move lastClickTime, so repeated taps do not push the
            // window forward.
            if ((currentTimeMillis - lastClickTime) > duration) {
                lastClickTime = currentTimeMillis

                with(liveClassService) {
                    fragment.showLoadingDialog()

                    // A checked index of 1 gives 10 × 60 = 600 seconds. The same number goes into
                    // both PushItem and the JSON duration.
                    val second =
                        TaskSettingFragment.durationOptions[fragment.view!!
                            .findViewById<TimePanelLayout>(R.id.time_panel)
                            .checkedIndex] * 60

                    // pushInfo and promoteType.type are placed into the JSON without quotes, so
                    // their text must already be valid JSON values.
                    push(
                        TrainingType.TASK,
                        PushItem(
                            4,
                            fragment.viewModel.repository.trainingInfo.trainingId,
                            fragment.viewModel.repository.trainingInfo.trainingName,
                            second,
                            false,
                            false,
                            VideoPlayType.Student
                        ),
                        """{"duration":$second,"pushInfo":${fragment.viewModel.repository.trainingInfo.pushInfo},"promoteType":${fragment.viewModel.repository.trainingInfo.promoteType.type}}"""
                    )

                    // Navigation and finishing happen only while a class is active. The loading
                    // dialog is dismissed in both cases.
                    if (isClassActive()) {
                        liveClassPostcard()?.navigation()
                        fragment.requireActivity().finish()
                    }
                    fragment.dismissLoadingDialog()
                }
            }
        }
    }
}
