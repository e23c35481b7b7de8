/*
 * Drives the courseware screen as an androidx lifecycle Observer, with the kind passed at
 * construction picking one of two roles. For a path value, it opens the file as a read-only PDF
 * and binds a page adapter to the pager. It then gives the same renderer to the activity, shows
 * page 0 in the indicator and schedules the flying helper. After any non-null path, even one that
 * failed to load, it starts the training task and wires the finish button.
 */
package app.courseware;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.log.Logs;
import app.pdf.PdfPageAdapter;
import app.ui.ContextUtilsKt;

import java.io.File;

import tech.velvivan.jalrivia.course.courseware.activity.CoursewareActivity;
import tech.velvivan.jalrivia.course.ui.widget.FlyingHelper;
import tech.velvivan.jalrivia.teacher.R;

// Kind 0 observes the loading state, any other kind the path of a local PDF courseware.
public final class CoursewareObserver implements Observer {
    public final int kind;
    public final CoursewareActivity activity;

    public CoursewareObserver(CoursewareActivity coursewareActivity, int kind) {
        this.kind = kind;
        this.activity = coursewareActivity;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        if (kind == 0) {
            BaseActivity baseActivity = this.activity;
            // The value must be a non-null Boolean; null would throw when unboxed by
            // booleanValue().
            Boolean loading = (Boolean)value;
            if (loading.booleanValue()) {
                baseActivity.showLoadingDialog();
            } else {
                baseActivity.dismissLoadingDialog();
            }
            return;
        }
        CoursewareActivity coursewareActivity = this.activity;
        String path = (String)value;
        // A null path does nothing at all: no rendering, no training task and no finish-button
        // listener.
        if (path != null) {
            File file = new File(path);
            try {
                // A missing path or a directory skips rendering with no toast, but control still
                // falls through to start the training task.
                if (file.exists() && file.isFile()) {
                    ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    PdfRenderer pdfRenderer;
                    try {
                        pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                    } catch (Exception rendererException) {
                        parcelFileDescriptor.close();
                        throw rendererException;
                    }
                    ((ViewPager2)coursewareActivity.findViewById(R.id.pdf_pager)).setAdapter(new PdfPageAdapter(coursewareActivity, pdfRenderer, new FlyingHelperAction(coursewareActivity)));
                    // The adapter and the activity now share one renderer instance.
                    coursewareActivity.setPdfRenderer(pdfRenderer);
                    coursewareActivity.showPageIndicator(0);
                    FlyingHelper flyingHelper = (FlyingHelper)coursewareActivity.findViewById(R.id.flying_helper);
                    // The runnable runs 2000 ms later on the helper view's message queue, after
                    // the pager has its adapter.
                    flyingHelper.postDelayed(new FlyingHelperRunnable(coursewareActivity), 2000L);
                }
            }
            catch (Exception exception) {
                Logs.error(exception, "CoursewareActivity, loadLocalPdfCourseware");
                ContextUtilsKt.showToast(coursewareActivity, R.string.course_courseware_load_error, false);
            }
            // Reached after a successful load, a skipped file, or a caught failure.
            coursewareActivity.startTrainingTask();
            AppCompatButton appCompatButton = (AppCompatButton)coursewareActivity.findViewById(R.id.btn_courseware_finish);
            // Taps within 1000 ms of each other are debounced by the listener.
            appCompatButton.setOnClickListener(new DebouncedClickListener(1000L, coursewareActivity));
        }
    }
}
