package observer

import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import tech.velvivan.jalrivia.classmanagement.ui.fragment.ClassTabFragment

/**
 * Shows each new list: the class tab puts the classes into its class list adapter, a student
 * adapter takes the students as its new data.
 */
class PlayStateObserver(private val host: Any) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val list = value as? List<Any> ?: return
        when (host) {
            is ClassTabFragment -> {
                host.classListAdapter.classes = list as List<Nothing>
                host.classListAdapter.notifyDataSetChanged()
            }
            is BaseQuickAdapter<*, *> -> (host as BaseQuickAdapter<Any, *>).setList(list)
        }
    }
}
