/*
 * Reflects the message list screen's state in its views, with kind selecting the branch. Kind 0
 * shows or hides the inline loading view, and kind 1 switches between the empty text and the
 * clear-read button. Any other kind submits a new paged list to the activity's adapter.
 */
package app.preference.actions;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import tech.velvivan.base.ui.widget.FocusLoadingView;
import tech.velvivan.jalrivia.preference.ui.activities.MessageActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class MessageObserver implements Observer {
    // Selects which of the screen's observed values this instance handles.
    public final int kind;
    public final MessageActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
            {
                MessageActivity activity = this.activity;
                Boolean loading = (Boolean) obj;
                FocusLoadingView focusLoadingView = (FocusLoadingView) activity.findViewById(R.id.focus_loading);
                focusLoadingView.setVisibility(loading.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            }

            case 1:
            {
                MessageActivity activity = this.activity;
                // The empty text and the clear-read button are never visible together. True shows
                // the text and hides the button, and false does the reverse.
                Boolean empty = (Boolean) obj;
                AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findViewById(R.id.tv_empty);
                appCompatTextView.setVisibility(empty.booleanValue() ? View.VISIBLE : View.GONE);
                AppCompatButton appCompatButton = (AppCompatButton) activity.findViewById(R.id.btn_clear_read);
                appCompatButton.setVisibility(empty.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }

            default:
            {
                MessageActivity activity = this.activity;
                androidx.paging.PagedList listItem = (androidx.paging.PagedList) obj;
                // The adapter field is used with no null check, so it must be assigned before the
                // first list is emitted.
                androidx.paging.PagedListAdapter listAdapter = activity.adapter;
                listAdapter.submitList(listItem);
                return;
            }
        }
    }

    /**
     * The kind fixes the branch for this instance's whole life.
     */
    public MessageObserver(MessageActivity messageActivity, int kind) {
        this.kind = kind;
        this.activity = messageActivity;
    }
}
