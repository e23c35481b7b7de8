/*
 * When a word row is tapped, copies the voice checkbox's current checked state into the item's TTS
 * flag. It then reports the position and item to the adapter's click callback.
 */
package jalrivia.word.adapter;

import android.view.View;

import app.classtask.model.WordContentModel;
import kotlin.jvm.internal.Intrinsics;

public final class ItemCheckClickListener implements View.OnClickListener {
    public final WordContentModel item;
    public final WordAdapter.WordViewHolder holder;
    public final WordAdapter owner;
    /**
     * Captured when the listener is created, so it is the position the row had at bind time.
     */
    public final int position;

    public ItemCheckClickListener(WordContentModel wordContentModel, WordAdapter.WordViewHolder wordViewHolder, WordAdapter wordAdapter, int i) {
        this.item = wordContentModel;
        this.holder = wordViewHolder;
        this.owner = wordAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        WordContentModel item = this.item;
        WordAdapter.WordViewHolder holder = this.holder;
        WordAdapter wordAdapter = this.owner;
        int position = this.position;
        Intrinsics.checkNotNullParameter(item, "$this_run");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(wordAdapter, "this$0");
        // The checkbox is read at click time, and the flag is written before the callback runs, so
        // the callback sees the updated item.
        item.setTtsEnabled(holder.getVoiceCheckBox().isChecked());
        wordAdapter.getOnItemClick().invoke(position, item);
    }
}
