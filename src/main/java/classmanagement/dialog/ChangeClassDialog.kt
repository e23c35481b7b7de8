/*
 * Lets the user move a student to another class. It shows the student's nickname and current
 * class, opens a dropdown of classList names, and reports the picked class's id when confirmed.
 * The dropdown's selection callback records selectedIndex, which the confirm button later reads.
 * Confirming without a choice reports nothing.
 */
package classmanagement.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.dimens.Dimens
import app.ui.wrapWithAutoSize
import classmanagement.ui.ListPopup
import tech.velvivan.componentbase.domain.model.ClassModel
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.teacher.R

class ChangeClassDialog(
  context: Context,
  private val student: GroupMember,
  private val classModel: ClassModel,
  private val classList: List<ClassModel>,
  private val onClassSelected: (Long) -> Unit,
  ): AppCompatDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {

  companion object {
    const val INITIAL_INDEX = 0
  }

  /**
   * -1 means nothing has been picked yet, and it changes only when a popup row is chosen. For
   * example, choosing row 2 sets it to 2, and confirm then passes classList[2].classId.
   */
  private var selectedIndex = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutInflater.from(context).inflate(R.layout.classmanagement_dialog_change_class, null))
    findViewById<AppCompatImageView>(R.id.image_close)!!.setOnClickListener {
      dismiss()
    }

    findViewById<AppCompatTextView>(R.id.tv_name)!!.text = student.nickname
    findViewById<AppCompatTextView>(R.id.tv_checked_class)!!.text = classModel.fullName

    // Clicks within 1000 ms of the last handled one are ignored
    findViewById<AppCompatTextView>(R.id.tv_checked_class)!!.setOnClickListener(object : View.OnClickListener {
      private var lastClickTime = 0L

      override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 1000L) {
          // The timestamp is updated before the empty-list check, so a tap on an empty list still
          // starts the 1000 ms window.
          lastClickTime = now
          if (classList.isEmpty()) return
          val tvName = findViewById<AppCompatTextView>(R.id.tv_checked_class)!!
          val ivArrow = findViewById<AppCompatImageView>(R.id.iv_dropdown)!!
          val names = classList.map { it.fullName }
          // The arrow is turned to 180 degrees while the popup is open, and the second ListPopup
          // callback turns it back to 0.
          ivArrow.animate().rotation(180f).start()
          ListPopup(context, names,
            {index ->
              findViewById<AppCompatTextView>(R.id.tv_checked_class)!!.text = classList[index].fullName
              selectedIndex = index
            }, {
            ivArrow.animate().rotation(0f).start()
          }).apply {
            showAsDropDown(tvName, 0, Dimens.TEN_DP_PX, Gravity.START or Gravity.BOTTOM)
          }
        }
      }
    })
    findViewById<AppCompatButton>(R.id.btn_confirm)!!.setOnClickListener(object : View.OnClickListener {
      private var lastClickTime = 0L

      override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 1000L) {
          lastClickTime = now
          // The range check covers both the initial -1 and an index beyond the list. In either
          // case the dialog still closes without calling onClassSelected.
          if (selectedIndex >= 0 && selectedIndex < classList.size) {
            onClassSelected(classList[selectedIndex].classId)
          }
          dismiss()
        }
      }
    })
  }

}
