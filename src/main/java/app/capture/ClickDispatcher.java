/*
 * One click listener class shared by many screens. Each constructor records a kind number fixed by
 * its target's type and keeps the target; onClick switches on that kind, casts the target back and
 * performs that screen's action. Two constructors take an extra DefaultConstructorMarker only to
 * pick a second kind, 13 and 26, for a target type that already has one. Kind 29, set only for
 * DistributionFragment, has no case of its own and is handled by the default branch. Many actions
 * dismiss, cancel or go back; longer cases toggle the torch, read form fields, advance a stage or
 * start a training run.
 */
package app.capture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import galnotro.GalnoTroViewModel;
import galnotro.AnimalStage;
import galnotro.AnimalStageTable;

import app.base.BaseDialogActivity;

import app.tree2.FloatingBubbleView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import camera.Camera2Control;
import camera.TorchController;
import camera.TorchRequest;

import androidx.camera.core.Camera;
import androidx.camera.core.TorchState;
import camerax.CameraOperations;
import camerax.Logs;

import classmanagement.dialog.AddMemberFragment;
import classmanagement.dialog.AddStudentDialog;
import classmanagement.dialog.ChangeClassDialog;

import dialog.FilterDialog;

import app.download.TrainingResultDialog;

import futures.FutureUtils;
import futures.ImmediateFuture;

import com.google.common.util.concurrent.ListenableFuture;

import app.liveclass.AttentionRankAdapter;

import app.dialog.RankDialogFragment;
import app.dialog.StudentDialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.pdf.PdfPageAdapter;

import game.race.RaceGroupDialog;

import relax.RelaxTrainingTask;

import ui.dialog.ReportDialog;

import selectsound.SoundSelectDialog;

import tech.velvivan.base.media.FocusExoVideoPlayer;
import tech.velvivan.jalrivia.classmanagement.ui.activity.ClassMainActivity;
import tech.velvivan.jalrivia.classmanagement.ui.widget.StudentListCard;
import tech.velvivan.jalrivia.course.classtask.fragment.TaskSettingFragment;
import tech.velvivan.jalrivia.course.dimension.animal.GalnoTroActivity;
import tech.velvivan.jalrivia.course.dimension.animal.GalnoTroFragment;
import tech.velvivan.jalrivia.course.game.hybrid.ConcentrateActivity;
import tech.velvivan.jalrivia.course.ui.widget.TimePanelLayout;
import tech.velvivan.jalrivia.course.video.RelaxVideoActivity;
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassStarterActivity;
import tech.velvivan.jalrivia.liveclass.ui.fragments.DistributionFragment;
import tech.velvivan.jalrivia.teacher.R;

import app.focus.training.BaseGameActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import coroutine.Errors;

/** Click listener whose action is chosen by {@code kind} and applied to {@code target}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the onClick branch; each constructor sets a distinct value from 0 to 29.
     */
    public final int kind;
    /**
     * Object the branch acts on; its runtime type matches the cast in the branch chosen by kind,
     * because each constructor fixes both.
     */
    public final Object target;

    public ClickDispatcher(CaptureActivity target) { this.kind = 0; this.target = target; }

    public ClickDispatcher(BaseDialogActivity target) { this.kind = 1; this.target = target; }

    public ClickDispatcher(TrainingResultDialog target) { this.kind = 2; this.target = target; }

    public ClickDispatcher(Function0 target) { this.kind = 3; this.target = target; }

    public ClickDispatcher(FocusExoVideoPlayer target) { this.kind = 4; this.target = target; }

    public ClickDispatcher(BottomSheetDialog target) { this.kind = 5; this.target = target; }

    public ClickDispatcher(FilterDialog target) { this.kind = 6; this.target = target; }

    public ClickDispatcher(Function1 target) { this.kind = 7; this.target = target; }

    public ClickDispatcher(Context target) { this.kind = 8; this.target = target; }

    public ClickDispatcher(ClassMainActivity target) { this.kind = 9; this.target = target; }

    public ClickDispatcher(AddStudentDialog target) { this.kind = 10; this.target = target; }

    public ClickDispatcher(ChangeClassDialog target) { this.kind = 11; this.target = target; }

    public ClickDispatcher(AddMemberFragment target) { this.kind = 12; this.target = target; }

    /**
     * The marker parameter only distinguishes this overload, so the same fragment type gets kind
     * 13, which reads a name and an email, instead of kind 12, which reads a count.
     */
    public ClickDispatcher(AddMemberFragment target, DefaultConstructorMarker marker) { this.kind = 13; this.target = target; }

    public ClickDispatcher(StudentListCard.ViewHolder target) { this.kind = 14; this.target = target; }

    public ClickDispatcher(BaseGameActivity target) { this.kind = 15; this.target = target; }

    public ClickDispatcher(SoundSelectDialog target) { this.kind = 16; this.target = target; }

    public ClickDispatcher(TaskSettingFragment target) { this.kind = 17; this.target = target; }

    public ClickDispatcher(PdfPageAdapter target) { this.kind = 18; this.target = target; }

    public ClickDispatcher(GalnoTroFragment target) { this.kind = 19; this.target = target; }

    public ClickDispatcher(ConcentrateActivity target) { this.kind = 20; this.target = target; }

    public ClickDispatcher(RaceGroupDialog target) { this.kind = 21; this.target = target; }

    public ClickDispatcher(ReportDialog target) { this.kind = 22; this.target = target; }

    public ClickDispatcher(FloatingBubbleView target) { this.kind = 23; this.target = target; }

    public ClickDispatcher(RelaxVideoActivity target) { this.kind = 24; this.target = target; }

    public ClickDispatcher(LiveClassStarterActivity target) { this.kind = 25; this.target = target; }

    /**
     * Kind 29 falls to the default branch of onClick.
     */
    public ClickDispatcher(DistributionFragment target) { this.kind = 29; this.target = target; }

    /**
     * Marker overload: kind 26 dismisses the dialog, where kind 6 cancels it.
     */
    public ClickDispatcher(FilterDialog target, DefaultConstructorMarker marker) { this.kind = 26; this.target = target; }

    public ClickDispatcher(RankDialogFragment target) { this.kind = 27; this.target = target; }

    public ClickDispatcher(StudentDialogFragment target) { this.kind = 28; this.target = target; }

    /**
     * onClick is final, and every branch returns right after its action.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CaptureActivity host = (CaptureActivity) target;
                CaptureContract scanner = host.scanner;
                if (scanner != null) {
                    // The desired state is the opposite of the current torch state, for example
                    // false when the torch is on.
                    boolean isFlashlightOn = !((CameraBinder) scanner).isTorchEnabled();
                    CameraBinder binder = (CameraBinder) host.scanner;
                    Camera camera = binder.camera;
                    // A torch request is only made when a camera is bound and reports a flash
                    // unit, and only while its control is active.
                    if (camera != null && camera.getCameraInfo().hasFlashUnit()) {
                        Camera2Control control = (Camera2Control) binder.camera.getCameraControl();
                        if (!control.isActive()) {
                            new CameraOperations.InactiveException("Camera is not active.");
                        } else {
                            TorchController torchControl = control.torchControl;
                            ListenableFuture result;
                            if (!torchControl.hasFlashUnit) {
                                Logs.warn("TorchControl", "Unable to enableTorch due to there is no flash unit.", null);
                                IllegalStateException error = new IllegalStateException("No flash unit");
                                // With no flash unit, the result is a future that has already
                                // failed with IllegalStateException.
                                result = new ImmediateFuture.Failed<>(error);
                            } else {
                                // The pending torch state is recorded before the request future is
                                // built, and TorchRequest carries the on or off flag into the
                                // adapter callback.
                                torchControl.setState(torchControl.torchState, isFlashlightOn ? TorchState.ON : TorchState.OFF);
                                result = CallbackToFutureAdapter.getFuture(new TorchRequest(torchControl, isFlashlightOn));
                            }
                            FutureUtils.wrap(result);
                        }
                    }
                    // The icon's selected state follows the requested state even when no torch
                    // request was made.
                    View flashlightView = host.flashlightView;
                    if (flashlightView != null) {
                        flashlightView.setSelected(isFlashlightOn);
                    }
                }
                return;
            }
            case 1: {
                BaseDialogActivity host = (BaseDialogActivity) target;
                host.handleBack();
                return;
            }
            case 2: {
                TrainingResultDialog host = (TrainingResultDialog) target;
                host.dismiss();
                return;
            }
            case 3: {
                Function0 host = (Function0) target;
                // Runs the stored no-argument function; its result is ignored.
                host.invoke();
                return;
            }
            case 4: {
                FocusExoVideoPlayer host = (FocusExoVideoPlayer) target;
                host.resume();
                return;
            }
            case 5: {
                BottomSheetDialog host = (BottomSheetDialog) target;
                host.dismiss();
                return;
            }
            case 6: {
                FilterDialog host = (FilterDialog) target;
                host.cancel();
                return;
            }
            case 7: {
                Function1 host = (Function1) target;
                // The clicked view is passed as the function's only argument.
                host.invoke(view);
                return;
            }
            case 8: {
                Context host = (Context) target;
                // Back is only pressed for an Activity context; any other context makes this click
                // do nothing.
                if (host instanceof Activity) {
                    ((Activity) host).onBackPressed();
                }
                return;
            }
            case 9: {
                ClassMainActivity host = (ClassMainActivity) target;
                // Navigates to the clearance record destination with no arguments or options.
                host.navController.navigate(R.id.classmanagement_clearancerecordfragment, null, null);
                return;
            }
            case 10: {
                AddStudentDialog host = (AddStudentDialog) target;
                host.dismiss();
                return;
            }
            case 11: {
                ChangeClassDialog host = (ChangeClassDialog) target;
                host.dismiss();
                return;
            }
            case 12: {
                AddMemberFragment host = (AddMemberFragment) target;
                // onSubmit is taken as a one-argument callback here, while kind 13 takes the same
                // field as a two-argument one, so the fragment's callback must match the kind it
                // was built with.
                Function1 callback = (Function1) host.onSubmit;
                View decorView = host.getView();
                View countView = null;
                if (decorView != null) {
                    countView = decorView.findViewById(R.id.et_count_multi_add);
                }
                // The count field must hold a decimal integer; empty or other text makes parseInt
                // throw NumberFormatException, and the click is then ignored.
                int count;
                try {
                    count = Integer.parseInt(Errors.textOf((TextView) countView));
                } catch (NumberFormatException e) {
                    return;
                }
                // The parsed count, which may be zero or negative, is passed to onSubmit.
                callback.invoke(count);
                return;
            }
            case 13: {
                AddMemberFragment host = (AddMemberFragment) target;
                View decorView = host.getView();
                // String.valueOf turns a null Editable into the text "null"; the email is read
                // first but passed second, after the name.
                String email = String.valueOf(((AppCompatEditText) (decorView == null ? null
                        : decorView.findViewById(R.id.et_email_single_add))).getText());
                Function2 callback = (Function2) host.onSubmit;
                View rootView = host.getView();
                callback.invoke(String.valueOf(((AppCompatEditText) (rootView != null
                        ? rootView.findViewById(R.id.et_name_single_add) : null)).getText()), email);
                return;
            }
            case 14: {
                // Flips the checked state of the cb_item_student checkbox in this row's item view.
                StudentListCard.ViewHolder host = (StudentListCard.ViewHolder) target;
                ((AppCompatCheckBox) host.itemView.findViewById(R.id.cb_item_student))
                        .setChecked(!((AppCompatCheckBox) host.itemView.findViewById(R.id.cb_item_student)).isChecked());
                return;
            }
            case 15: {
                BaseGameActivity host = (BaseGameActivity) target;
                host.onBackPressed();
                return;
            }
            case 16: {
                SoundSelectDialog host = (SoundSelectDialog) target;
                host.cancel();
                return;
            }
            case 17: {
                TaskSettingFragment host = (TaskSettingFragment) target;
                // The checked index of the time panel picks an entry of durationOptions, which is
                // multiplied by 60 before storing; for example, an option of 5 stores 300.
                MutableLiveData<Integer> durationSeconds = host.getViewModel().durationSeconds;
                Integer[] durationOptions = TaskSettingFragment.durationOptions;
                View rootView = host.getView();
                durationSeconds.setValue(durationOptions[((TimePanelLayout) (rootView == null ? null
                        : rootView.findViewById(R.id.time_panel))).getCheckedIndex()].intValue() * 60);
                // The duration is set before navigating, so the view model already holds it when
                // the timer destination opens.
                NavHostFragment.findNavController(host).navigate(R.id.course_action_from_setting_to_timer, new Bundle(), null);
                return;
            }
            case 18: {
                PdfPageAdapter host = (PdfPageAdapter) target;
                host.getOnPageSelected().invoke();
                return;
            }
            case 19: {
                GalnoTroFragment host = (GalnoTroFragment) target;
                View nextStageView = null;
                // While the stage score is not reached, the stage index goes up by one, its name
                // is published and the fragment navigates to its own destination again; once the
                // score is reached, the activity finishes the training task instead.
                if (!host.getViewModel().isStageScoreReached()) {
                    GalnoTroViewModel viewModel = host.getViewModel();
                    int previousStage = viewModel.currentStage;
                    int newStage = previousStage + 1;
                    if (previousStage != newStage) {
                        viewModel.currentStage = newStage;
                        MutableLiveData<String> mutableLiveData = viewModel.stageNameLiveData;
                        // The name is looked up in AnimalStageTable by the new stage number, for
                        // example stage 2 after a click on stage 1.
                        AnimalStage animalStage = AnimalStageTable.INSTANCE.getStages().get(newStage);
                        // When the lookup yields no stage, or a stage without a name, the empty
                        // string is published.
                        String stageName = null;
                        if (animalStage != null) {
                            stageName = animalStage.getStageName();
                        }
                        if (stageName == null) {
                            stageName = "";
                        }
                        mutableLiveData.setValue(stageName);
                    }
                    NavHostFragment.findNavController(host).navigate(R.id.course_action_animal_self, new Bundle(), null);
                } else {
                    // Requires the fragment to be attached to a GalnoTroActivity; requireActivity
                    // throws when the fragment is detached.
                    GalnoTroActivity galnoTroActivity = (GalnoTroActivity) host.requireActivity();
                    galnoTroActivity.finishTrainingTask();
                }
                // The next-stage text is hidden in both branches.
                View rootView = host.getView();
                if (rootView != null) {
                    nextStageView = rootView.findViewById(R.id.tv_next_stage);
                }
                nextStageView.setVisibility(View.GONE);
                return;
            }
            case 20: {
                ConcentrateActivity host = (ConcentrateActivity) target;
                host.startCountdown(false);
                return;
            }
            case 21: {
                RaceGroupDialog host = (RaceGroupDialog) target;
                host.dismiss();
                // The dialog is dismissed before its start callback runs.
                host.getOnStartClick().invoke();
                return;
            }
            case 22: {
                ReportDialog host = (ReportDialog) target;
                // The dialog is dismissed before the payload runs; the payload must be a
                // Function0.
                host.dismiss();
                ((Function0) host.getPayload()).invoke();
                return;
            }
            case 23: {
                FloatingBubbleView host = (FloatingBubbleView) target;
                // Only a floating bubble reacts: its running view animation is cancelled before
                // cancelFloat is called.
                if (host.isFloating) {
                    host.animate().cancel();
                    host.cancelFloat();
                }
                return;
            }
            case 24: {
                RelaxVideoActivity host = (RelaxVideoActivity) target;
                View v = host.ivPlay;
                // Play button, introduction and title are all hidden.
                v.setVisibility(View.GONE);
                v = host.introductionText;
                v.setVisibility(View.GONE);
                View titleView = (AppCompatTextView) host.findViewById(R.id.tv_title_relax_training);
                titleView.setVisibility(View.GONE);
                // The training task starts in the scope taken from the activity, then the chart
                // card is shown, the chart starts and the player plays, in
                // that order.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RelaxTrainingTask(host, null));
                ((RelativeLayout) host.findViewById(R.id.layout_line_chart_card)).setVisibility(View.VISIBLE);
                host.setupChart();
                host.getPlayer().play();
                return;
            }
            case 25: {
                LiveClassStarterActivity host = (LiveClassStarterActivity) target;
                // Going through the back dispatcher lets registered back callbacks handle the
                // press before the default behaviour.
                host.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 26: {
                FilterDialog host = (FilterDialog) target;
                host.dismiss();
                return;
            }
            case 27: {
                RankDialogFragment host = (RankDialogFragment) target;
                host.dismiss();
                return;
            }
            case 28: {
                StudentDialogFragment host = (StudentDialogFragment) target;
                host.dismiss();
                return;
            }
            default: {
                DistributionFragment host = (DistributionFragment) target;
                // Each click rotates the sort icon a further 180 degrees, so two clicks return it
                // to its starting orientation, and flips the adapter between flat and non-flat
                // lists.
                View rootView = host.getView();
                ((AppCompatImageView) (rootView != null ? rootView.findViewById(R.id.img_sort) : null)).animate()
                        .rotationBy(180.0F);
                AttentionRankAdapter rankAdapter = host.getRankAdapter();
                rankAdapter.setFlatList(!rankAdapter.getFlatList());
                // A full refresh rebinds every row after the list mode flips.
                rankAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
