/*
 * Drives the class-control screen from three LiveData streams, told apart by the mode given to the
 * constructor. Mode 0 shows or hides a loading dialog. Mode 1 records the current PushType in the
 * fragment's controlStatus and switches between a control panel, a progress view and a finish
 * view. Any other mode feeds ControlItem updates into whichever of those views matches the stored
 * status. That last mode reads the controlStatus written by mode 1, so a mode 1 update must arrive
 * before the first non-null item, or the read throws.
 */
package groupRank;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.log.Logs;
import classroom.report.ControlItem;
import classroom.report.PushType;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.liveclass.ui.widgets.ControlFinishView;
import tech.velvivan.jalrivia.liveclass.ui.widgets.ControlPanelView;
import tech.velvivan.jalrivia.liveclass.ui.widgets.ControlProgressView;
import tech.velvivan.jalrivia.teacher.R;

/**
 * One instance serves each stream; the fragment owns the views and the controlStatus field that
 * the modes share.
 */
public final class LiveClassControlObserver implements Observer {
    /**
     * 0 for the loading state, 1 for the push status, and any other value for control items.
     */
    public final int mode;
    /**
     * Views are looked up from this fragment's current root on each update and are never cached in
     * the observer.
     */
    public final ClassControlFragment fragment;

    /**
     * Takes the fragment whose views and controlStatus every branch works on, and the mode that
     * picks the branch for all later updates.
     */
    public LiveClassControlObserver(ClassControlFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    /**
     * Must be attached to a stream whose values match its mode: Boolean for 0, PushType for 1 and
     * ControlItem otherwise, since each branch casts the value without checking.
     */
    @Override
    public final void onChanged(Object obj) {
            // Shared locals reused across branches for views looked up from the fragment's root;
            // each starts as null and is assigned right before use.
            ControlProgressView controlProgressView = null;
            ControlFinishView controlFinishView = null;
            View view = null;
            View view2 = null;
            ControlPanelView controlPanelView = null;
            View view3 = null;
            // Only modes 0 and 1 have their own cases; every other mode value falls through to the
            // item branch.
            switch (this.mode) {
                case 0:
                    ClassControlFragment classControlFragment = this.fragment;
                    Boolean it = (Boolean) obj;
                    Intrinsics.checkNotNullParameter(classControlFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // true shows the loading dialog and false dismisses it; a null value fails the
                    // null check just above.
                    if (it.booleanValue()) {
                        classControlFragment.showLoadingDialog();
                        return;
                    } else {
                        classControlFragment.dismissLoadingDialog();
                        return;
                    }
                // The PushType is compared against four named constants in a fixed order: CONTROL,
                // PUSH and PAUSE_PUSH each get a branch, then a catch-all takes everything except
                // FINISH_PUSH, and FINISH_PUSH comes last.
                case 1:
                    ClassControlFragment classControlFragment2 = this.fragment;
                    PushType it2 = (PushType) obj;
                    Intrinsics.checkNotNullParameter(classControlFragment2, "this$0");
                    // The status is logged before the null check, so a null value is still logged
                    // before that check throws.
                    Logs.debug(Intrinsics.stringPlus("LiveClassControlFragment, controlLiveData = ", it2));
                    Intrinsics.checkNotNullExpressionValue(it2, "it");
                    // Stored before any view changes, so from this point on the item branch routes
                    // items by the new status.
                    classControlFragment2.controlStatus = it2;
                    // CONTROL shows only the panel. Control is disabled
                    // on the panel while push and push-other are enabled.
                    if (it2 == PushType.CONTROL) {
                        // Each view is found again through getView() and findViewById every time
                        // it is used; a fragment with no view gives null here, and the check after
                        // the lookup then throws.
                        if (classControlFragment2.getView() == null) {
                            view3 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view3 = root.findViewById(R.id.control_panel_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view3, "control_panel_view");
                        // After each status branch exactly one of the three views is visible; here
                        // it is the panel.
                        view3.setVisibility(View.VISIBLE);

                        if (classControlFragment2.getView() == null) {
                            view = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view = root.findViewById(R.id.control_progress_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view, "control_progress_view");
                        // GONE rather than INVISIBLE, so hidden views give up their layout space
                        // to the visible one.
                        view.setVisibility(View.GONE);

                        if (classControlFragment2.getView() == null) {
                            view2 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view2 = root.findViewById(R.id.control_finish_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view2, "control_finish_view");
                        view2.setVisibility(View.GONE);
                        if (classControlFragment2.getView() == null) {
                            controlPanelView = null;
                        } else {
                            View root = classControlFragment2.getView();
                            controlPanelView = root.findViewById(R.id.control_panel_view);
                        }
                        controlPanelView.setControlEnable(false);

                        if (classControlFragment2.getView() == null) {
                            controlPanelView = null;
                        } else {
                            View root = classControlFragment2.getView();
                            controlPanelView = root.findViewById(R.id.control_panel_view);
                        }
                        controlPanelView.setPushEnable(true);

                        if (classControlFragment2.getView() == null) {
                            controlPanelView = null;
                        } else {
                            View root = classControlFragment2.getView();
                            controlPanelView = root.findViewById(R.id.control_panel_view);
                        }
                        controlPanelView.setPushOtherEnable(true);

                        AppCompatTextView appCompatTextView = (AppCompatTextView) (classControlFragment2.getView() == null ? null : classControlFragment2.getView().findViewById(R.id.tv_control_status));
                        // The status label reads as in control for every status except the free
                        // state; only that branch sets the free-of-control text.
                        appCompatTextView.setText(R.string.liveclass_in_the_control);
                        return;
                    } else if (it2 == PushType.PUSH) {
                        // PUSH hides the panel and the finish view and shows the progress view
                        // alone, with its pause flag cleared.
                        if (classControlFragment2.getView() == null) {
                            view2 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view2 = root.findViewById(R.id.control_panel_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view2, "control_panel_view");
                        view2.setVisibility(View.GONE);

                        if (classControlFragment2.getView() == null) {
                            view3 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view3 = root.findViewById(R.id.control_progress_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view3, "control_progress_view");
                        view3.setVisibility(View.VISIBLE);

                        if (classControlFragment2.getView() == null) {
                            view = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view = root.findViewById(R.id.control_finish_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view, "control_finish_view");
                        view.setVisibility(View.GONE);
                        if (classControlFragment2.getView() == null) {
                            controlProgressView = null;
                        } else {
                            View root = classControlFragment2.getView();
                            controlProgressView = root.findViewById(R.id.control_progress_view);
                        }
                        // PUSH and PAUSE_PUSH differ only in this flag: false here, true in the
                        // PAUSE_PUSH branch.
                        controlProgressView.setPausePush(false);

                        AppCompatTextView appCompatTextView = (AppCompatTextView) (classControlFragment2.getView() == null ? null : classControlFragment2.getView().findViewById(R.id.tv_control_status));
                        appCompatTextView.setText(R.string.liveclass_in_the_control);
                        return;
                    } else if (it2 == PushType.PAUSE_PUSH) {
                        // Same layout and label as PUSH; only the pause flag below differs.
                        if (classControlFragment2.getView() == null) {
                            view2 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view2 = root.findViewById(R.id.control_panel_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view2, "control_panel_view");
                        view2.setVisibility(View.GONE);

                        if (classControlFragment2.getView() == null) {
                            view3 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view3 = root.findViewById(R.id.control_progress_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view3, "control_progress_view");
                        view3.setVisibility(View.VISIBLE);

                        if (classControlFragment2.getView() == null) {
                            view = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view = root.findViewById(R.id.control_finish_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view, "control_finish_view");
                        view.setVisibility(View.GONE);
                        if (classControlFragment2.getView() == null) {
                            controlProgressView = null;
                        } else {
                            View root = classControlFragment2.getView();
                            controlProgressView = root.findViewById(R.id.control_progress_view);
                        }
                        controlProgressView.setPausePush(true);

                        AppCompatTextView appCompatTextView = (AppCompatTextView) (classControlFragment2.getView() == null ? null : classControlFragment2.getView().findViewById(R.id.tv_control_status));
                        // Same in-control label as PUSH, so pausing changes only the progress
                        // view's flag.
                        appCompatTextView.setText(R.string.liveclass_in_the_control);
                        return;
                    } else if (it2 != PushType.FINISH_PUSH) {
                        // Reached by any status other than CONTROL, PUSH, PAUSE_PUSH and
                        // FINISH_PUSH; it shows the panel as CONTROL does, but with the opposite
                        // flags.
                        if (classControlFragment2.getView() == null) {
                            view3 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view3 = root.findViewById(R.id.control_panel_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view3, "control_panel_view");
                        view3.setVisibility(View.VISIBLE);

                        if (classControlFragment2.getView() == null) {
                            view = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view = root.findViewById(R.id.control_progress_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view, "control_progress_view");
                        view.setVisibility(View.GONE);

                        if (classControlFragment2.getView() == null) {
                            view2 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view2 = root.findViewById(R.id.control_finish_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view2, "control_finish_view");
                        view2.setVisibility(View.GONE);
                        if (classControlFragment2.getView() == null) {
                            controlPanelView = null;
                        } else {
                            View root = classControlFragment2.getView();
                            controlPanelView = root.findViewById(R.id.control_panel_view);
                        }
                        // Control is enabled and both push actions are disabled, the reverse of
                        // the three calls in the CONTROL branch.
                        controlPanelView.setControlEnable(true);

                        if (classControlFragment2.getView() == null) {
                            controlPanelView = null;
                        } else {
                            View root = classControlFragment2.getView();
                            controlPanelView = root.findViewById(R.id.control_panel_view);
                        }
                        controlPanelView.setPushEnable(false);

                        if (classControlFragment2.getView() == null) {
                            controlPanelView = null;
                        } else {
                            View root = classControlFragment2.getView();
                            controlPanelView = root.findViewById(R.id.control_panel_view);
                        }
                        controlPanelView.setPushOtherEnable(false);

                        AppCompatTextView appCompatTextView = (AppCompatTextView) (classControlFragment2.getView() == null ? null : classControlFragment2.getView().findViewById(R.id.tv_control_status));
                        appCompatTextView.setText(R.string.liveclass_free_of_control);
                        return;
                    } else {
                        // FINISH_PUSH hides both the panel and the progress view and shows only
                        // the finish view, whose name the item branch fills in.
                        if (classControlFragment2.getView() == null) {
                            view = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view = root.findViewById(R.id.control_panel_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view, "control_panel_view");
                        view.setVisibility(View.GONE);

                        if (classControlFragment2.getView() == null) {
                            view2 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view2 = root.findViewById(R.id.control_progress_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view2, "control_progress_view");
                        view2.setVisibility(View.GONE);

                        if (classControlFragment2.getView() == null) {
                            view3 = null;
                        } else {
                            View root = classControlFragment2.getView();
                            view3 = root.findViewById(R.id.control_finish_view);
                        }
                        Intrinsics.checkNotNullExpressionValue(view3, "control_finish_view");
                        // The finish view is the only view made visible here, and no panel flags
                        // are changed, so they keep whatever values the last panel branch set.
                        view3.setVisibility(View.VISIBLE);

                        AppCompatTextView appCompatTextView = (AppCompatTextView) (classControlFragment2.getView() == null ? null : classControlFragment2.getView().findViewById(R.id.tv_control_status));
                        appCompatTextView.setText(R.string.liveclass_in_the_control);
                        return;
                    }
                // Handles control item updates; a null item is ignored before the status is read,
                // so nulls never need a stored status.
                default:
                    ClassControlFragment classControlFragment3 = this.fragment;
                    ControlItem it3 = (ControlItem) obj;
                    Intrinsics.checkNotNullParameter(classControlFragment3, "this$0");
                    if (it3 == null) {
                        return;
                    }
                    // controlStatus is written by the mode 1 branch; if it was never set, the call
                    // at the end throws instead of returning.
                    PushType pushType = classControlFragment3.controlStatus;
                    if (pushType != null) {
                        // Both PUSH and PAUSE_PUSH pass the item to the fragment's bindProgress,
                        // so a paused push still receives item updates.
                        if (pushType == PushType.PUSH) {
                            classControlFragment3.bindProgress(it3);
                            return;
                        } else if (pushType == PushType.PAUSE_PUSH) {
                            classControlFragment3.bindProgress(it3);
                            return;
                        } else if (pushType != PushType.FINISH_PUSH) {
                            // CONTROL and any other non-finish status drop the item without
                            // touching a view.
                            return;
                        }
                        if (classControlFragment3.getView() == null) {
                            controlFinishView = null;
                        } else {
                            View root = classControlFragment3.getView();
                            controlFinishView = root.findViewById(R.id.control_finish_view);
                        }
                        // Under FINISH_PUSH, the item's train name is shown on the finish view
                        // that the mode 1 branch made visible.
                        controlFinishView.setPushName(it3.getTrainName());
                        return;
                    }
                    // This helper throws, so the following throw is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("controlStatus");
                    throw null;
            }
        }
}
