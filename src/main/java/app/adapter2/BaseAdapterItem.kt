/*
 * Abstract delegate for one view type in a list adapter: subclasses give a view type and a layout
 * id, and bind an item into a BaseViewHolder in convert.
 */
package app.adapter2

import adapter.ItemSource
import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference

/**
 * Delegate adapter item
 */
abstract class BaseAdapterItem<T : Any?> {
    abstract fun getViewType(): Int

    abstract fun getLayoutId(): Int

    internal var context: Context? = null
    /**
     * Held weakly, so this item does not keep its adapter alive.
     */
    internal var adapterRef: WeakReference<ItemSource<T>>? = null
    /**
     * Created on first access without locking, so only one thread should first touch headers or
     * footers.
     */
    val headers by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Any>() }
    val footers by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Any>() }

    abstract fun convert(holder: BaseViewHolder, item: T)
}
