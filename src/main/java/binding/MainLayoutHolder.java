/*
 * Holder that keeps direct references to one layout's views, with the root first, so callers reach
 * them as fields instead of looking each up by id.
 */
package binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import tech.velvivan.base.ui.widget.DataTabLayout;

public final class MainLayoutHolder {
    public final AppCompatButton button;
    public final AppCompatImageView imageView;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    public final DataTabLayout tabLayout;

    /**
     * Takes views that are already inflated; every field is final and set only here, so a holder
     * never changes which views it points to.
     */
    public MainLayoutHolder(ConstraintLayout rootLayout, AppCompatButton button, DataTabLayout tabLayout, RecyclerView recyclerView, AppCompatImageView imageView, AppCompatTextView appCompatTextView) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
    }
}
