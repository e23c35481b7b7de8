package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The adapter an item provider is registered with. */
typealias ItemSource<T> = BaseQuickAdapter<T, BaseViewHolder>
