/*
 * One OnClickListener class serves seven screens: each constructor stores a kind tag from 0 to 6
 * together with the owning adapter or activity, an index and an item. onClick switches on that
 * tag, casts owner and payload back to the types the matching constructor took, and runs that
 * screen's click logic. The fields are final, so the index used is the one captured when the
 * listener was made. The cases update selection state on the owner, tell the adapter which rows to
 * redraw and call the owner's callbacks.
 */
package selectsound;

import app.classtask.model.PoemModel;
import app.classtask.model.WordModel;
import app.focus.ui.FocusMenuAdapter;
import app.focus.ui.FocusMenuItem;
import app.liveclass.PlanProgressAdapter;
import classroom.report.TeachingPlanModel;
import course.square.ui.SquareGridAdapter;
import groupselect.GroupChipAdapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import tech.velvivan.componentbase.data.model.GroupData;
import tech.velvivan.jalrivia.course.game.schulte.finger.activity.PelreNixActivity;
import tech.velvivan.jalrivia.course.game.schulte.poem.activity.SolviTixActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 5 match their constructors, while 6 and any other
     * value take the default branch, which expects a FocusMenuAdapter.
     */
    public final int kind;
    /**
     * Declared as Object so one class can hold any owner; the casts in onClick rely on kind
     * matching the constructor used.
     */
    public final Object owner;
    /**
     * Adapter position or item index captured at construction and not read again from the view.
     */
    public final int position;
    public final Object payload;

    public ClickListener(SoundSelectAdapter soundSelectAdapter, int adapterPosition, RadioButton radioButton) {
        this.kind = 0;
        this.owner = soundSelectAdapter;
        this.position = adapterPosition;
        this.payload = radioButton;
    }

    public ClickListener(SquareGridAdapter squareGridAdapter, int adapterPosition, SquareGridAdapter.SquareViewHolder squareViewHolder) {
        this.kind = 1;
        this.owner = squareGridAdapter;
        this.position = adapterPosition;
        this.payload = squareViewHolder;
    }

    public ClickListener(PelreNixActivity pelreNixActivity, int index, WordModel wordModel) {
        this.kind = 2;
        this.owner = pelreNixActivity;
        this.position = index;
        this.payload = wordModel;
    }

    public ClickListener(SolviTixActivity solviTixActivity, int index, PoemModel poemModel) {
        this.kind = 3;
        this.owner = solviTixActivity;
        this.position = index;
        this.payload = poemModel;
    }

    public ClickListener(GroupChipAdapter groupChipAdapter, GroupData groupData, int position) {
        this.kind = 4;
        this.owner = groupChipAdapter;
        this.payload = groupData;
        this.position = position;
    }

    public ClickListener(PlanProgressAdapter planProgressAdapter, int index, TeachingPlanModel.Item item) {
        this.kind = 5;
        this.owner = planProgressAdapter;
        this.position = index;
        this.payload = item;
    }

    public ClickListener(FocusMenuAdapter focusMenuAdapter, int i, FocusMenuItem focusMenuItem) {
        this.kind = 6;
        this.owner = focusMenuAdapter;
        this.position = i;
        this.payload = focusMenuItem;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SoundSelectAdapter adapter = (SoundSelectAdapter) owner;
                RadioButton radioButton = (RadioButton) payload;
                // Tapping an unselected row redraws the previously selected one, skipped when
                // nothing is selected (-1), and then the new one; example: with selection 2,
                // tapping 5 redraws rows 2 and 5 and selectedPosition becomes 5.
                int selected = adapter.selectedPosition;
                if (selected != position) {
                    if (selected != -1) {
                        adapter.notifyItemChanged(selected);
                    }
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(position);
                } else if (selected == position) {
                    // Clicking the selected item again clears the selection.
                    if (selected != -1) {
                        adapter.notifyItemChanged(selected);
                    }
                    // -1 marks no selection; the radio button is also unchecked directly.
                    adapter.selectedPosition = -1;
                    adapter.notifyItemChanged(-1);
                    radioButton.setChecked(false);
                }
                return;
            }
            case 1: {
                SquareGridAdapter adapter = (SquareGridAdapter) owner;
                SquareGridAdapter.SquareViewHolder holder = (SquareGridAdapter.SquareViewHolder) payload;
                // A square is correct when its position is among the adapter's generated values;
                // its motion layout jumps to the end state and the correct-click callback runs.
                if (adapter.getGeneratedValues().contains(position)) {
                    holder.getMotionLayout().setProgress(1.0F);
                    adapter.getOnCorrectClick().invoke();
                    // Example: with a unique count of 3 and highlightedIndex starting at 0, the
                    // third correct click fires the finish callback.
                    if (++adapter.highlightedIndex == adapter.getUniqueCount()) {
                        adapter.getOnFinish().invoke();
                    }
                } else {
                    adapter.getOnWrongClick().invoke();
                }
                return;
            }
            case 2: {
                PelreNixActivity activity = (PelreNixActivity) owner;
                WordModel wordModel = (WordModel) payload;
                // The current checked state of the favourite checkbox decides between adding and
                // deleting, keyed by the stored index and the word's resource id.
                if (((AppCompatCheckBox) activity.findViewById(R.id.cb_finger_favourite)).isChecked()) {
                    activity.getViewModel().addFavouriteItem(position, wordModel.getResourceId());
                } else {
                    activity.getViewModel().deleteFavouriteItem(position, wordModel.getResourceId());
                }
                return;
            }
            case 3: {
                SolviTixActivity activity = (SolviTixActivity) owner;
                PoemModel poemModel = (PoemModel) payload;
                // Same toggle as the word screen, using the poem checkbox and the poem's resource
                // id.
                if (((AppCompatCheckBox) activity.findViewById(R.id.cb_poem_favourite)).isChecked()) {
                    activity.getViewModel().addFavouriteItem(position, poemModel.getResourceId());
                } else {
                    activity.getViewModel().deleteFavouriteItem(position, poemModel.getResourceId());
                }
                return;
            }
            case 4: {
                GroupChipAdapter adapter = (GroupChipAdapter) owner;
                GroupData groupData = (GroupData) payload;
                // Toggles the group id in the adapter's selected ids, then redraws only this chip
                // and runs the default-provider callback.
                if (adapter.getSelectedIds().contains(groupData.getGroupId())) {
                    adapter.getSelectedIds().remove(groupData.getGroupId());
                } else {
                    adapter.getSelectedIds().add(groupData.getGroupId());
                }
                adapter.notifyItemChanged(position);
                adapter.getDefaultProvider().invoke();
                return;
            }
            case 5: {
                PlanProgressAdapter adapter = (PlanProgressAdapter) owner;
                TeachingPlanModel.Item item = (TeachingPlanModel.Item) payload;
                // The selection is set before notifyDataSetChanged so every row redraws against
                // the new index; the callback then gets the index and the item.
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                adapter.getOnItemClick().invoke(position, item);
                return;
            }
            default: {
                FocusMenuAdapter adapter = (FocusMenuAdapter) owner;
                FocusMenuItem item = (FocusMenuItem) payload;
                // Clicking the already selected item does nothing; otherwise the callback runs
                // before the full redraw and receives the item first and the index second, the
                // reverse of the plan-progress order.
                if (adapter.getSelectedIndex() != position) {
                    adapter.setSelectedIndex(position);
                    adapter.getOnItemClick().invoke(item, position);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
