/*
 * Hosts the teacher's class-control panel and wires its buttons to the live class state. Taking or
 * releasing control of student pads, and cancelling a push, each go through a confirmation dialog
 * first. Pausing, resuming and cancelling a push send an RTM message, drive the shared
 * AgoraRtmModule player, update the repository's controlStatus and controlItem LiveData, and send
 * a matching local broadcast. The fragment observes loading, controlStatus and controlItem, and
 * bindProgress fills the progress view from a ControlItem. Launching with extra_collapse set to
 * true starts the layout collapsed.
 */
package groupRank

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.liveclass.viewmodel.LiveClassControlViewModel
import app.di5.AgoraRtmModule
import app.ui.formatMinutesSeconds
import classroom.report.ControlItem
import classroom.report.PushType
import com.alibaba.android.arouter.facade.annotation.Route
import df.ServiceLocator
import kotlinx.android.synthetic.main.liveclass_fragment_control.*
import com.alibaba.android.arouter.launcher.ARouter
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.componentbase.data.model.RtmPayload
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R
import dialog.BaseAlertDialog

@Route(path = "/liveclass/control")
class ClassControlFragment : BaseFragment() {
    /**
     * Read by the pause/resume handler to choose its branch; as a lateinit property it must be
     * assigned before that button is tapped, or reading it throws.
     */
    lateinit var controlStatus: PushType

    private val viewModel: LiveClassControlViewModel by viewModel()

    override fun getLayoutResId(): Int {
        return R.layout.liveclass_fragment_control
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model call runs only when the dialog's positive button is pressed; dismissing
        // the dialog leaves control unchanged.
        control_panel_view.onControlClick = {
            BaseAlertDialog(
                requireContext(),
                titleRes = R.string.liveclass_control_student_pad,
                messageRes = R.string.liveclass_control_student_pad_message,
                onPositive = { viewModel.startClassControl() },
                showCancel = true,
            ).show()
        }

        control_panel_view.onCancelControlClick = {
            BaseAlertDialog(
                requireContext(),
                titleRes = R.string.liveclass_cancel_control,
                messageRes = R.string.liveclass_cancel_control_message,
                onPositive = { viewModel.cancelClassControl() },
                showCancel = true,
            ).show()
        }

        // Starts promotion for the lesson and class currently held by the repository.
        control_panel_view.onPushClick = {
            ServiceLocator.promoteService.startPromote(
                requireContext(),
                viewModel.repository.lessonId,
                viewModel.repository.classId,
            )
        }

        // Opens the main screen through ARouter with the training type set to PROMOTE.
        control_panel_view.onPushOtherClick = {
            ARouter.getInstance().build("/app/main")
                .withSerializable("extra_training_type", TrainingType.PROMOTE)
                .navigation()
        }

        // Acts as a toggle: PAUSE_PUSH resumes and sets PUSH, and any other status pauses and sets
        // PAUSE_PUSH. In both branches students are told over RTM first, and the local player is
        // paused or resumed only if one exists. controlItem is then set again to the module's
        // current control so observers refresh.
        control_progress_view.onPausePushClick = {
            if (controlStatus == PushType.PAUSE_PUSH) {
                val payload = RtmPayload("tech.velvivan.action.RESUME_TRAINING", "")
                AgoraRtmModule.instance.sendMessage(payload)
                AgoraRtmModule.instance.trainingPlayer?.resume()
                viewModel.repository.controlStatus.setValue(PushType.PUSH)
                viewModel.repository.controlItem.setValue(AgoraRtmModule.instance.currentControl)
                viewModel.broadcastManager.sendBroadcast(Intent("tech.velvivan.action.RESUME_TRAINING"))
            } else {
                val payload = RtmPayload("tech.velvivan.action.PAUSE_TRAINING", "")
                AgoraRtmModule.instance.sendMessage(payload)
                AgoraRtmModule.instance.trainingPlayer?.pause()
                viewModel.repository.controlStatus.setValue(PushType.PAUSE_PUSH)
                viewModel.repository.controlItem.setValue(AgoraRtmModule.instance.currentControl)
                viewModel.broadcastManager.sendBroadcast(Intent("tech.velvivan.action.PAUSE_TRAINING"))
            }
        }

        // On confirmation the push is torn down in this order: notify students, clear the pushing
        // flag and the module's push, then return the status to CONTROL with no item.
        control_progress_view.onCancelPushClick = {
            BaseAlertDialog(
                requireContext(),
                titleRes = R.string.liveclass_cancel_push,
                messageRes = R.string.liveclass_cancel_push_message,
                onPositive = {
                    val payload = RtmPayload("tech.velvivan.action.CANCEL_TRAINING", "")
                    AgoraRtmModule.instance.sendMessage(payload)
                    viewModel.repository.setPushing(false)
                    AgoraRtmModule.instance.clearPush()
                    viewModel.repository.controlStatus.setValue(PushType.CONTROL)
                    viewModel.repository.controlItem.setValue(null)
                    viewModel.broadcastManager.sendBroadcast(Intent("tech.velvivan.action.CANCEL_TRAINING"))
                },
                showCancel = true,
            ).show()
        }

        // Returns the screen to the plain control state without sending any RTM message.
        control_finish_view.onConfirmClick = {
            viewModel.repository.controlStatus.setValue(PushType.CONTROL)
            viewModel.repository.controlItem.setValue(null)
        }

        // All three sources share one observer class, told apart by the index 0, 1 or 2; tying
        // them to viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, LiveClassControlObserver(this, 0))
        viewModel.repository.controlStatus.observe(viewLifecycleOwner, LiveClassControlObserver(this, 1))
        viewModel.repository.controlItem.observe(viewLifecycleOwner, LiveClassControlObserver(this, 2))

        // Only an explicit true for extra_collapse moves the motion container to its end state; a
        // missing bundle or key leaves it at its start.
        val extra = arguments
        if (extra != null && extra.getBoolean("extra_collapse") == true) {
            motion_container_control.progress = 1f
        }
    }

    /**
     * Shows either playback time or a completion count, chosen by whether the item has a duration.
     */
    fun bindProgress(control: ControlItem) {
        control_progress_view.pushName = control.trainName
        control_progress_view.pauseVisible = control.isVideo
        // Time-based: progress 75 of duration 300 fills a quarter of the bar, and both values are
        // shown through formatMinutesSeconds.
        if (control.duration != 0) {
            control_progress_view.maxProgress = control.duration
            control_progress_view.progress = control.progress
            control_progress_view.progressText = (
                "${formatMinutesSeconds(control.progress)}/${formatMinutesSeconds(control.duration)}"
            )
        } else {
            // Count-based when duration is 0: finishCount 3 of studentCount 20 fills 3/20 of the
            // bar and shows "3/20".
            control_progress_view.maxProgress = control.studentCount
            control_progress_view.progress = control.finishCount
            control_progress_view.progressText = "${control.finishCount}/${control.studentCount}"
        }
    }

    companion object {
        const val DEFAULT_CONTROL_STATUS = 0
    }
}
