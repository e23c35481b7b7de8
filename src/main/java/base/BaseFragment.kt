package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment whose view is inflated from the layout a subclass names, through either getLayoutId or
 * getLayoutResId.
 */
abstract class BaseFragment : Fragment() {

    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = getLayoutId()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutResId(), container, false)
}
