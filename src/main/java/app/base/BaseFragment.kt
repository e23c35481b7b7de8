/*
 * Base fragment that must be attached to a BaseActivity, inflates the layout returned by
 * getLayoutResId and creates its loading dialog once the view exists.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dialog.LoadingDialog

abstract class BaseFragment : Fragment() {

    lateinit var loadingDialog: LoadingDialog

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // require throws IllegalArgumentException when the host activity is not a BaseActivity.
        require(context is BaseActivity) { "Activity must extent BaseActivity!" }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog exists only after view creation; showing or dismissing it earlier throws,
        // since the property is lateinit.
        loadingDialog = LoadingDialog(requireContext())
    }

    abstract fun getLayoutResId(): Int

    fun showLoadingDialog() {
        loadingDialog.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog.dismiss()
    }

}
