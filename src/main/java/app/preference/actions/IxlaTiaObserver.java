/*
 * Binds one screen's observed values to its views, with kind choosing among ten branches. These
 * cover the slide hint, the admin flag, coin totals, two paged lists, two empty-state groups, an
 * inline loading view and the loading dialog, and any kind above 8 shows a toast. The paged lists
 * feed the award and consume adapters held by the activity, and the branches that need an adapter
 * skip their work while it is null. Each branch casts the value to its own type, so a kind paired
 * with the wrong stream throws ClassCastException.
 */
package app.preference.actions;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import tech.velvivan.base.ui.widget.FocusLoadingView;
import tech.velvivan.jalrivia.preference.ui.activities.IxlaTiaActivity;
import tech.velvivan.jalrivia.teacher.R;

import app.base.BaseActivity;
import app.preference2.AwardAdapter;

import award.CoinConsumeStat;
import award.MessageTab;

public final class IxlaTiaObserver implements Observer {
    // Selects which of the screen's observed values this instance handles.
    public final int kind;
    public final IxlaTiaActivity activity;

    @Override
    public final void onChanged(Object obj) {
        boolean showHint;
        switch (this.kind) {
            case 0:
            {
                IxlaTiaActivity activity = this.activity;
                MessageTab messageTab = (MessageTab) obj;
                AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findViewById(R.id.text_slide_hint);
                // The slide hint shows only when the view model enables it and the tab is
                // WAIT_CONFIRM. A disabled hint or any other tab sets it to GONE.
                if (!activity.getViewModel().slideHintEnabled || messageTab != MessageTab.WAIT_CONFIRM) {
                    showHint = false;
                } else {
                    showHint = true;
                }
                appCompatTextView.setVisibility(showHint ? View.VISIBLE : View.GONE);
                return;
            }

            // The admin flag drives two views. True hides the add image and puts the award adapter
            // into admin mode. notifyDataSetChanged then rebinds every row, since the flag affects
            // all of them.
            case 1:
            {
                IxlaTiaActivity activity = this.activity;
                Boolean value = (Boolean) obj;
                AppCompatImageView addImage = (AppCompatImageView) activity.findViewById(R.id.image_add);
                addImage.setVisibility(value.booleanValue() ? View.GONE : View.VISIBLE);
                AwardAdapter awardAdapter = activity.getAwardAdapter();
                // While the award adapter is null, only the add image reflects the flag, and
                // nothing here stores it for a later adapter.
                if (awardAdapter != null) {
                    awardAdapter.setAdmin(value.booleanValue());
                    awardAdapter.notifyDataSetChanged();
                }
                return;
            }

            case 2:
            {
                IxlaTiaActivity activity = this.activity;
                // Both totals are written with String.valueOf, so 12 used and 30 left show as "12"
                // and "30".
                CoinConsumeStat coinConsumeStat = (CoinConsumeStat) obj;
                ((AppCompatTextView) activity.findViewById(R.id.text_focus_used)).setText(String.valueOf(coinConsumeStat.getConsumeCoins()));
                ((AppCompatTextView) activity.findViewById(R.id.text_focus_current)).setText(String.valueOf(coinConsumeStat.getLeftCoin()));
                return;
            }

            // New pages go to the award adapter. A list that arrives before the adapter exists is
            // dropped, not queued.
            case 3:
            {
                IxlaTiaActivity activity = this.activity;
                androidx.paging.PagedList listItem = (androidx.paging.PagedList) obj;
                androidx.paging.PagedListAdapter listAdapter = activity.getAwardAdapter();
                if (listAdapter != null) {
                    listAdapter.submitList(listItem);
                    return;
                }
                return;
            }

            case 4:
            {
                IxlaTiaActivity activity = this.activity;
                Boolean empty = (Boolean) obj;
                Group group = (Group) activity.findViewById(R.id.group_empty);
                // True shows the empty group (VISIBLE) and false hides it (GONE).
                group.setVisibility(!empty.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }

            // Same handling as kind 3, but the list goes to the consume adapter.
            case 5:
            {
                IxlaTiaActivity activity = this.activity;
                androidx.paging.PagedList listItem = (androidx.paging.PagedList) obj;
                androidx.paging.PagedListAdapter secondListAdapter = activity.getConsumeAdapter();
                if (secondListAdapter != null) {
                    secondListAdapter.submitList(listItem);
                    return;
                }
                return;
            }

            case 6:
            {
                IxlaTiaActivity activity = this.activity;
                Boolean empty = (Boolean) obj;
                Group messageEmptyGroup = (Group) activity.findViewById(R.id.group_message_empty);
                messageEmptyGroup.setVisibility(!empty.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }

            // This inline FocusLoadingView is separate from the loading dialog of kind 8, so each
            // has its own stream.
            case 7:
            {
                IxlaTiaActivity activity = this.activity;
                Boolean loading = (Boolean) obj;
                FocusLoadingView focusLoadingView = (FocusLoadingView) activity.findViewById(R.id.focus_loading);
                focusLoadingView.setVisibility(!loading.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }

            case 8:
            {
                BaseActivity activity = this.activity;
                Boolean loading = (Boolean) obj;
                if (loading.booleanValue()) {
                    activity.showLoadingDialog();
                    return;
                } else {
                    activity.dismissLoadingDialog();
                    return;
                }
            }

            default:
            {
                IxlaTiaActivity activity = this.activity;
                String message = (String) obj;
                // A short toast; the emitted string is shown unchanged.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * The switch has only a default branch, so the activity is stored for every kind.
     */
    public IxlaTiaObserver(IxlaTiaActivity ixlaTiaActivity, int kind) {
        this.kind = kind;
        switch(kind){
            default:
                this.activity = ixlaTiaActivity;
                return;

        }
    }
}
