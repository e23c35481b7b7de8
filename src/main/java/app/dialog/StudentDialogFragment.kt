package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.liveclass_fragment_student_dialog.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import app.liveclass.viewmodel.StudentInfoViewModel

/**
 * Shows one student's record for one classroom. Both ids arrive through the constructor and are
 * kept in the arguments, so a copy the system recreates (no-argument) reads them back.
 */
class StudentDialogFragment() : DialogFragment() {
    constructor(studentId: Long, classroomId: Long) : this() {
        arguments = bundleOf("studentId" to studentId, "classroomId" to classroomId)
    }

    private val studentId get() = requireArguments().getLong("studentId")
    private val classroomId get() = requireArguments().getLong("classroomId")
    private val viewModel by viewModel<StudentInfoViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.liveclass_fragment_student_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_TITLE, R.style.base_DialogTheme)
        // Stretches the dialog window to fill the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The dispatcher fills the name, coins and the relax/focus lists; the report button reads
        // the value directly.
        viewModel.studentRecord.observe(viewLifecycleOwner, app.observer.LiveDataDispatcher(this))

        // Loading starts after the observer is attached.
        viewModel.fetchStudentRecord(classroomId, studentId)

        view.run {
            bt_confirm.setOnClickListener { dismiss() }
            // Ignores clicks that follow the previous one within a second.
            bt_student_report.setOnClickListener(object : View.OnClickListener {
                private var lastClick = 0L
                override fun onClick(v: View?) {
                    val time = System.currentTimeMillis()
                    if (time - lastClick > 1000L) {
                        lastClick = time
                        // Before the record has loaded, value is null and the click does nothing,
                        // yet it still starts the one-second window.
                        viewModel.studentRecord.value?.let {
                            // The report screen gets the student's id and name plus the
                            // repository's category id.
                            ARouter.getInstance().build("/report/main")
                                .withLong("extra_student_id", it.studentId)
                                .withString("extra_student_name", it.studentName)
                                .withInt("extra_category_id", viewModel.repository.categoryId)
                                .navigation()
                        }
                    }
                }
            })
        }
    }

    override fun getTheme(): Int = R.style.base_DialogTheme
}
