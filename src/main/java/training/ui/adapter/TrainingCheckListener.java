/*
 * Keeps a training item's checked state and its lock label in sync when the item's compound button
 * toggles. The model, view holder and adapter are captured when the listener is created.
 */
package training.ui.adapter;

import android.widget.CompoundButton;

import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel;

public final class TrainingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OuterTrainingModel model;
    public final CategoryTrainingAdapter.CategoryViewHolder holder;
    public final CategoryTrainingAdapter owner;

    public TrainingCheckListener(OuterTrainingModel outerTrainingModel, CategoryTrainingAdapter.CategoryViewHolder categoryViewHolder, CategoryTrainingAdapter categoryTrainingAdapter) {
        this.model = outerTrainingModel;
        this.holder = categoryViewHolder;
        this.owner = categoryTrainingAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        OuterTrainingModel outerTrainingModel = this.model;
        CategoryTrainingAdapter.CategoryViewHolder categoryViewHolder = this.holder;
        CategoryTrainingAdapter categoryTrainingAdapter = this.owner;
        // The state is written to the model so it lives there and not only in the view, which a
        // recycled holder can rebind.
        outerTrainingModel.setChecked(checked);
        // The label text comes from the adapter's getLockToggleText, using the same checked value
        // just stored.
        categoryViewHolder.getLockStatusView().setText(categoryTrainingAdapter.getLockToggleText(checked));
    }
}
