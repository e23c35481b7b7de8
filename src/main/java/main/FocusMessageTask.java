/*
 * Runnable that hides the main screen's focus message card and reports the message to the view
 * model as consumed, using one of three modes picked by id. Mode 0 reports it with true and mode 1
 * with false. Any other mode behaves like mode 1, but only while the card is still visible, so it
 * does nothing once the card is already hidden.
 */
package main;

import android.view.View;

import focus.model.FocusMessage;

import teacher.viewmodel.MainViewModel;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity;
import tech.velvivan.jalrivia.teacher.ui.widget.FocusMessageCard;

public final class FocusMessageTask implements Runnable {
    public final MainActivity activity;
    public final int id;
    public final FocusMessage message;

    public FocusMessageTask(int i, MainActivity mainActivity, FocusMessage focusMessage) {
        this.id = i;
        if (i != 1) {
            this.activity = mainActivity;
            this.message = focusMessage;
            return;
        }
        this.activity = mainActivity;
        this.message = focusMessage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.id;
        // Only this branch passes true to consumeMessage; ids 1, 2 and above pass false.
        if (i == 0) {
            View card = (FocusMessageCard) this.activity.findViewById(R.id.message_card);
            card.setVisibility(View.GONE);
            MainViewModel viewModel = this.activity.getViewModel();
            viewModel.consumeMessage(this.message, true);
        } else if (i != 1) {
            // Reached for any id other than 0 and 1.
            View card = (FocusMessageCard) this.activity.findViewById(R.id.message_card);
            // Only hide and report the message if the card is still showing.
            if (card.getVisibility() == View.VISIBLE) {
                View visibleCard = (FocusMessageCard) this.activity.findViewById(R.id.message_card);
                visibleCard.setVisibility(View.GONE);
                MainViewModel viewModel = this.activity.getViewModel();
                viewModel.consumeMessage(this.message, false);
            }
        } else {
            // Id 1 hides the card and reports the message without checking visibility, unlike the
            // branch above.
            View card = (FocusMessageCard) this.activity.findViewById(R.id.message_card);
            card.setVisibility(View.GONE);
            MainViewModel viewModel = this.activity.getViewModel();
            viewModel.consumeMessage(this.message, false);
        }
    }
}
