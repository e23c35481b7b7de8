/*
 * Default row factory that throws, so any adapter whose layoutId is -1 fails.
 */
package list

import android.view.View
import android.view.ViewGroup

object NoLayoutItemView : (ViewGroup, Int) -> View {
    override fun invoke(parent: ViewGroup, viewType: Int): View {
        throw RuntimeException("newItemView must be implemented when layout is not set!")
    }
}
