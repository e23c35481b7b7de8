/*
 * Hosts a two-page pager for adding students, with a switch whose track is drawn by SwitchDrawable
 * from two string resources and a font dimension. The first page reports a name and an optional
 * device id to onAddStudent. The other page reports a mode value to onModeChanged. Either page
 * closes the dialog right after its callback.
 */
package classmanagement.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.capture.ClickDispatcher
import classmanagement.ui.SwitchDrawable
import tech.velvivan.jalrivia.teacher.R

class AddStudentDialog(
  private val onAddStudent: (studentName: String, deviceId: String?) -> Unit = { _, _ -> },
  private val onModeChanged: (isMultiMode: Int) -> Unit = {}
) : DialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A copy the system recreates (no-argument) has lost its callbacks, so it closes.
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.classmanagement_dialog_add_student, container, false)
  }

  override fun getTheme() = R.style.base_DialogTheme

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Set here rather than in onCreate; after this, back presses and outside taps do not close the
    // dialog.
    isCancelable = false

    requireView().findViewById<AppCompatImageView>(R.id.image_close).setOnClickListener(ClickDispatcher(this))
    // Swiping is turned off, so the user cannot drag between the two pages.
    requireView().findViewById<ViewPager2>(R.id.pager_add_student).isUserInputEnabled = false
    requireView().findViewById<ViewPager2>(R.id.pager_add_student).adapter = object : FragmentStateAdapter(this) {

      override fun getItemCount(): Int {
        // Exactly two pages: position INITIAL_PAGE and one other.
        return 2
      }

      override fun createFragment(position: Int): Fragment {
        // Each page gets a fresh fragment. A null name is passed on as an empty string, while a
        // null device id stays null.
        return if (position == INITIAL_PAGE) AddMemberFragment { name: String?, deviceId: String? ->
          onAddStudent(name.orEmpty(), deviceId)
          dismiss()
        } else AddMemberFragment { isMultiMode ->
          onModeChanged(isMultiMode)
          dismiss()
        }
      }
    }
    requireView().findViewById<SwitchCompat>(R.id.switch_add_student).trackDrawable = SwitchDrawable(
      requireContext(),
      R.string.classmanagement_single_add,
      R.string.classmanagement_multi_add,
      R.dimen.base_large_font
    )

    requireView().findViewById<SwitchCompat>(R.id.switch_add_student).setOnCheckedChangeListener(CheckedChangeListener(this))
  }

  companion object {
    /**
     * Pager position of the page that reports a name and a device id.
     */
    private const val INITIAL_PAGE = 0
  }

}
