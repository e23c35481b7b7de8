/*
 * children() exposes a ViewGroup as a Sequence that starts a fresh ViewGroupIterator on each
 * iteration; getChildOrThrow turns a null child into an IndexOutOfBoundsException that names the
 * index and the child count.
 */
package app.views

import android.view.View
import android.view.ViewGroup

object ViewGroupUtils {
    fun ViewGroup.children(): Sequence<View> = ViewGroupChildren(this)

    fun ViewGroup.getChildOrThrow(index: Int): View {
        return getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: ${childCount}")
    }

    class ViewGroupChildren internal constructor(private val group: ViewGroup) : Sequence<View> {
        override fun iterator(): MutableIterator<View> = ViewGroupIterator(this.group)
    }
}
