/*
 * LiveData observer for MainActivity whose variant picks the value it handles. Variant 0 takes a
 * User and fills the school label. Variant 1 takes a flag that either shows a training result
 * dialog or runs the version check directly. Variant 2 takes the current focus message and shows
 * it on the card or fades the card out. Any other variant takes a flag that toggles the dot on the
 * MINE menu item. Case 1 and ActivityDismissListener together make the version check run after the
 * result dialog closes, or at once when there is no dialog. Case 2 cancels any earlier auto-hide
 * job held in the activity's messageJob field before it shows or clears a message.
 */
package main;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.download.TrainingResultDialog;

import focus.model.FocusMessage;

import app.focus.ui.FocusMenuItem;

import app.tree2.ResetDragRunnable;

import teacher.viewmodel.MainViewModel;

import kotlinx.coroutines.Job;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import tech.velvivan.componentbase.domain.model.User;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity;
import tech.velvivan.jalrivia.teacher.ui.widget.FocusMessageCard;

public final class MainActivityObserver implements Observer {
    // Selects which observed value this instance handles.
    public final int variant;
    public final MainActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Stays null when the user is null.
        String schoolName = null;
        switch (this.variant) {
            case 0: {
                MainActivity mainActivity = this.activity;
                User user = (User) obj;
                TextView schoolNameView = (AppCompatTextView) mainActivity.findViewById(R.id.tv_school_name);
                if (user != null) {
                    schoolName = user.getSchoolName();
                }
                // A null user or a null school name both leave the label empty.
                schoolNameView.setText(schoolName == null ? "" : schoolName);
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                Boolean showDialog = (Boolean) obj;
                // The Boolean is unboxed here, so this case needs a non-null value.
                if (showDialog) {
                    AlertDialog dialog = new TrainingResultDialog(mainActivity);
                    // checkNewVersion runs from the dismiss listener, so the version check waits
                    // until the dialog closes.
                    dialog.setOnDismissListener(new ActivityDismissListener(mainActivity));
                    dialog.show();
                } else {
                    MainViewModel viewModel = mainActivity.getViewModel();
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    viewModel.checkNewVersion(fragmentManager);
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                FocusMessage message = (FocusMessage) obj;
                // A null message means nothing to show: the pending auto-hide is cancelled, the
                // card fades to transparent, and ResetDragRunnable runs once the fade ends.
                if (message == null) {
                    Job job = mainActivity.messageJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    ((FocusMessageCard) mainActivity.findViewById(R.id.message_card)).animate().alpha(0.0F)
                            .withEndAction(new ResetDragRunnable(mainActivity));
                } else {
                    // The previous message's auto-hide is cancelled before the card is replaced,
                    // so an older timer cannot hide the new message.
                    Job job = mainActivity.messageJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    ((FocusMessageCard) mainActivity.findViewById(R.id.message_card)).setMessage(message);
                    View card = (FocusMessageCard) mainActivity.findViewById(R.id.message_card);
                    card.setVisibility(View.VISIBLE);
                    ((FocusMessageCard) mainActivity.findViewById(R.id.message_card)).animate().alpha(0.9F);
                    ((FocusMessageCard) mainActivity.findViewById(R.id.message_card))
                            .setOnDescClickListener(new TrainingMessageAction(mainActivity, message));
                    ((FocusMessageCard) mainActivity.findViewById(R.id.message_card))
                            .setOnCloseClickListener(new DismissMessageAction(mainActivity, message));
                    // Non-persistent messages are hidden again by a coroutine.
                    if (!message.getReadRequired()) {
                        // The job is stored so the next change can cancel it; messages that
                        // require reading get no job here.
                        mainActivity.messageJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new MessageAutoHideBlock(mainActivity, message, null));
                    }
                }
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                Boolean showDot = (Boolean) obj;
                FocusMenuItem item = FocusMenuItem.MINE;
                // The flag is set on the shared enum constant itself, and the adapter picks it up
                // when the row is rebound; unboxing means this value must also be non-null.
                item.setShowDot(showDot);
                RecyclerView.Adapter adapter = mainActivity.focusMenuAdapter;
                // The enum ordinal is used as the adapter position, which relies on the adapter
                // listing FocusMenuItem values in declaration order.
                adapter.notifyItemChanged(item.ordinal());
                return;
            }
        }
    }

    public MainActivityObserver(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }
}
