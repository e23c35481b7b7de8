/*
 * A non-cancelable dialog whose layout and behaviour depend on mode, set only by its two
 * constructors. The two-lambda constructor gives mode 0, with close, negative and positive
 * controls. The student-list constructor gives mode 1, a four-column student grid with a confirm
 * button. The data and callback fields are typed Any, and their meaning changes with mode.
 * onCancel and payload read them back as no-argument lambdas through a safe cast.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.capture.ClickDispatcher
import app.courseware.ui.DispatchClickListener
import app.liveclass.StudentFilterAdapter
import app.ui.wrapWithAutoSize
import com.google.android.material.button.MaterialButton
import tech.velvivan.jalrivia.teacher.R
import app.liveclass.StudentFilterAdapter.Student

/**
 * Shows one of two layouts chosen by [mode]: 0 is the push type dialog, 1 the student filter dialog.
 */
class FilterDialog : androidx.appcompat.app.AppCompatDialog {
    /**
     * Only 0 or 1 is ever stored here, and onCreate treats any value other than 0 as the student
     * filter.
     */
    val mode: Int

    // Mode 1: the student list. Mode 0: the first action.
    val data: Any
    @JvmField val callback: Any

    // Mode 0: the negative (first) and positive (second) actions.
    @Suppress("UNCHECKED_CAST") val onCancel: (() -> Unit)? get() = data as? () -> Unit
    @Suppress("UNCHECKED_CAST") val payload: (() -> Unit)? get() = callback as? () -> Unit

    /**
     * Student-filter constructor: the list goes to data and the selection callback to callback.
     */
    constructor(context: Context, students: List<Student?>, callback: (selected: List<Student?>) -> Unit) : super(
        context.wrapWithAutoSize(), R.style.base_DialogTheme
    ) {
        this.mode = 1
        this.data = students
        this.callback = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                super.onCreate(savedInstanceState)

                // Back presses and outside taps cannot dismiss the dialog, so it closes only
                // through its own click handlers.
                setCancelable(false)

                val layout = LayoutInflater.from(context).inflate(R.layout.base_layout_dialog_push_type, null).apply {
                    setContentView(this)
                }

                layout.findViewById<AppCompatImageView>(R.id.image_close).apply {
                    setOnClickListener(ClickDispatcher(this@FilterDialog))
                }

                layout.findViewById<MaterialButton>(R.id.btn_negative).apply {
                    // Both buttons get a listener built from 1000L and this dialog, so the actions
                    // are reached through the dialog instance.
                    setOnClickListener(DebouncedCancelClick(1000L, this@FilterDialog))
                }

                layout.findViewById<AppCompatTextView>(R.id.btn_positive).apply {
                    setOnClickListener(DebouncedConfirmClick(1000L, this@FilterDialog))
                }
            }
            else -> {
                super.onCreate(savedInstanceState)

                setCancelable(false)

                val layout = LayoutInflater.from(context).inflate(R.layout.liveclass_fragment_filter_student_dialog, null)
                setContentView(layout)

                layout.findViewById<RecyclerView>(R.id.list_students).apply {
                    layoutManager = GridLayoutManager(this@FilterDialog.context, 4)
                }

                // data is the list handed to the mode-1 constructor.
                val adapter = StudentFilterAdapter(context, data as List<String>)
                layout.findViewById<RecyclerView>(R.id.list_students).adapter = adapter

                // This looks the button up on the dialog, which works only after setContentView.
                // The !! throws if the layout has no btn_confirm.
                val btnConfirm = findViewById<AppCompatButton>(R.id.btn_confirm)!!
                btnConfirm.setOnClickListener(DispatchClickListener(this, adapter))

                layout.setOnClickListener(ClickDispatcher(this, null))
            }
        }
    }

    companion object {
        const val PUSH_TYPE_MODE = 0
    }

    /**
     * Push-type constructor: the first lambda is stored in data and read back by onCancel, and the
     * second goes in callback and is read back by payload.
     */
    constructor(context: Context, callback: () -> Unit, callback2: () -> Unit) : super(
        context.wrapWithAutoSize(), R.style.base_DialogTheme
    ) {
        this.mode = 0
        this.data = callback
        this.callback = callback2
    }
}
