/*
 * Walks a ViewGroup's children by index; remove steps the index back before deleting, so the child
 * that shifts down into that slot is not skipped.
 */
package app.views

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator internal constructor(private val group: ViewGroup) : MutableIterator<View> {
    private var index = 0

    override fun hasNext() = index < group.childCount
    override fun next() = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    override fun remove() = group.removeViewAt(--index)
}
