/*
 * Alert dialog that lists the given strings in a vertical RecyclerView so one can be picked. On
 * creation it inflates its layout and builds a SoundSelectAdapter over the items. It passes that
 * adapter and the dialog to the positive button's DispatchClickListener, and the close image gets
 * a ClickDispatcher over the dialog. onItemPicked is kept as a property and is not called in this
 * class.
 */
package selectsound

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.capture.ClickDispatcher
import app.courseware.ui.DispatchClickListener
import app.ui.wrapWithAutoSize
import tech.velvivan.jalrivia.teacher.R

class SoundSelectDialog(context: Context, val items: List<String>, val onItemPicked: (Int) -> Unit) : AlertDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The content must be set before the findViewById calls below, which would otherwise return
    // null.
    setContentView(
      LayoutInflater.from(context).inflate(R.layout.course_layout_select_sound_dialog, null)
    )

    findViewById<RecyclerView>(R.id.list_selections).apply {
      layoutManager = LinearLayoutManager(this@SoundSelectDialog.context)
    }
    val adapter = SoundSelectAdapter(context, items)
    // The second lookup finds the same list view as the first one, so the layout manager and the
    // adapter end up on one RecyclerView.
    findViewById<RecyclerView>(R.id.list_selections).apply { this.adapter = adapter }
    findViewById<AppCompatButton>(R.id.btn_positive).setOnClickListener(
      DispatchClickListener(adapter, this)
    )
    findViewById<AppCompatImageView>(R.id.image_close).setOnClickListener(
      ClickDispatcher(this)
    )
  }

  companion object {
    const val NO_SELECTION: Int = 0
  }
}
