/*
 * Single View.OnClickListener that serves three click sites, chosen by the `kind` each constructor
 * fixes: a character tile in PoemAdapter, a group header in GroupHistoryItemProvider, and an item
 * in SimpleListPopup. The three Object fields hold each site's arguments. onClick casts them back
 * to the constructor's types and calls the matching static handler. The character handler compares
 * the tapped character with the one expected at the model's current position, then either advances
 * the position or flashes a wrong-answer color.
 */
package app.poem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.classtask.model.CourseModel;
import app.report.adapter.GroupHistoryItemProvider;
import app.report.model.HistoryGroup;

import jalrivia.account.popup.SimpleListPopup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import tech.velvivan.jalrivia.teacher.R;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the handler in onClick: 0 for the character tile, 1 for the history group header,
     * and any other value for the popup item.
     */
    public final int kind;
    /**
     * secondary, holder and target hold each case's arguments as Object; the concrete type in each
     * depends on kind, as the constructors show.
     */
    public final Object secondary;
    public final Object holder;
    public final Object target;

    public ClickHandler(String character, PoemAdapter adapter, PoemAdapter.PoemViewHolder viewHolder) {
        this.kind = 0;
        this.target = character;
        this.secondary = adapter;
        this.holder = viewHolder;
    }

    public ClickHandler(com.chad.library.adapter.base.entity.node.BaseNode item, GroupHistoryItemProvider provider, BaseViewHolder helper) {
        this.kind = 1;
        this.target = item;
        this.secondary = provider;
        this.holder = helper;
    }

    /**
     * The mapping here differs from the parameter order: the callback goes to secondary, the text
     * to target and the popup to holder, which matches the default branch of onClick.
     */
    public ClickHandler(Function1 onCheck, String texts, SimpleListPopup popup) {
        this.kind = 2;
        this.secondary = onCheck;
        this.target = texts;
        this.holder = popup;
    }

    /**
     * Example with four characters and currentSecond 1: a match selects and locks the tile,
     * reports true, moves currentSecond to 2 and invokes the model callback. At currentSecond 3,
     * the last index, it calls onRetry instead. A mismatch reports false and shows the
     * wrong-answer color.
     */
    public static void onCharacterClick(String character, PoemAdapter.PoemViewHolder  holder, PoemAdapter adapter) {
        // Each check throws when its argument is null, before any state changes.
        Intrinsics.checkNotNullParameter(character, "$character");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");

        CourseModel source = adapter.source;

        // get throws IndexOutOfBoundsException if currentSecond lies outside the character list.
        if (Intrinsics.areEqual(character, source.getOriginCharacters().get(source.getCurrentSecond()))) {
            holder.textView.setSelected(true);
            // Removing the listener stops a correct tile from being counted a second time.
            holder.textView.setOnClickListener(null);

            // Reported before the position advances, so currentSecond still points at the answered
            // character when onSelected runs.
            adapter.onSelected.invoke(true);

            if (adapter.source.getCurrentSecond() == adapter.source.getOriginCharacters().size() - 1) {
                adapter.onRetry.invoke();
            } else {
                CourseModel next = adapter.source;
                if (next.getCurrentSecond() < next.getOriginCharacters().size() - 1) {
                    int second = next.getCurrentSecond();
                    int nextSecond = second + 1;
                    if (second != nextSecond) {
                        next.setCurrentSecond(nextSecond);
                        next.getCallback().invoke();
                    }
                }
            }
        } else {
            TextView textView = holder.textView;

            Context context = adapter.context;
            int color = ContextCompat.getColor(context, R.color.course_schulte_answer_wrong);

            textView.setBackgroundColor(color);
            // SelectedBackgroundUpdater receives the holder and runs on the view's thread 200 ms
            // later.
            textView.postDelayed(new SelectedBackgroundUpdater(holder), 200L);

            adapter.onSelected.invoke(false);
        }
    }

    /**
     * Toggles a HistoryGroup between expanded and collapsed at the holder's current binding
     * position. item must be a HistoryGroup, or the cast throws ClassCastException. When the
     * provider has no adapter attached, nothing happens.
     */
    public static void onGroupClick(com.chad.library.adapter.base.entity.node.BaseNode item, GroupHistoryItemProvider adapter, BaseViewHolder helper) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(helper, "$helper");

        if (((HistoryGroup) item).isExpanded()) {
            com.chad.library.adapter.base.BaseNodeAdapter adapterTemp = adapter.getAdapter();
            if (adapterTemp != null) {
                adapterTemp.collapse(helper.getBindingAdapterPosition());
            }
        } else {
            com.chad.library.adapter.base.BaseNodeAdapter adapterTemp = adapter.getAdapter();
            if (adapterTemp != null) {
                adapterTemp.expand(helper.getBindingAdapterPosition());
            }
        }
    }

    /**
     * Passes the chosen text to the callback first and only then dismisses the popup, so the
     * callback runs while the popup is still showing.
     */
    public static void onItemClick(Function1 onCheck, String items, SimpleListPopup popup) {
        Intrinsics.checkNotNullParameter(onCheck, "$onCheck");
        Intrinsics.checkNotNullParameter(items, "$item");
        Intrinsics.checkNotNullParameter(popup, "this$0");

        onCheck.invoke(items);
        popup.dismiss();
    }

    @Override
    public final void onClick(View view) {
        // Each cast follows the constructor that set the same kind; fields of other types would
        // throw ClassCastException here.
        switch(this.kind) {
            case 0:
                ClickHandler.onCharacterClick((String) this.target, (PoemAdapter.PoemViewHolder) this.holder, (PoemAdapter) this.secondary);
                return;
            case 1:
                ClickHandler.onGroupClick((com.chad.library.adapter.base.entity.node.BaseNode) this.target, (GroupHistoryItemProvider) this.secondary, (BaseViewHolder) this.holder);
                return;
            default:
                ClickHandler.onItemClick((Function1) this.secondary, (String) this.target, (SimpleListPopup) this.holder);
                return;
        }
    }
}
