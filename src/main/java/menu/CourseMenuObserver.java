/*
 * Applies LiveData values to a CourseMainActivity, and the kind chosen at construction decides
 * what each value means. Kind 0 reads a Boolean and shows or dismisses the loading dialog. Any
 * other kind takes an InnerCourseModel and fills the menu title and list, using an
 * InnerCourseAdapter with a CourseMenuHandler and a NodeProgressDecoration. It then scrolls to the
 * checked item. Finally, it either navigates into the ongoing nested course or, when that index is
 * 0, sets the activity's onGoing flag.
 */
package menu;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.log.Logs;

import kotlin.collections.IntIterator;

import app.base.BaseActivity;

import app.text.AppUtilsKt;
import app.promote.NodeProgressDecoration;
import promote.adapter.InnerCourseAdapter;

import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel;
import tech.velvivan.jalrivia.promote.ui.activities.CourseMainActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class CourseMenuObserver implements Observer {
    // 0 toggles the loading dialog, anything else shows the course menu
    public final int kind;
    public final CourseMainActivity activity;

    public CourseMenuObserver(CourseMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            BaseActivity courseMainActivity = this.activity;
            Boolean showLoading = (Boolean) obj;
            Intrinsics.checkNotNullParameter(courseMainActivity, "this$0");
            // A null Boolean throws NullPointerException here, before either dialog call is made.
            Intrinsics.checkNotNullExpressionValue(showLoading, "showLoading");
            if (showLoading.booleanValue()) {
                courseMainActivity.showLoadingDialog();
            } else {
                courseMainActivity.dismissLoadingDialog();
            }
        } else {
            CourseMainActivity courseMainActivity = this.activity;
            InnerCourseModel innerCourseModel = (InnerCourseModel) obj;
            Intrinsics.checkNotNullParameter(courseMainActivity, "this$0");
            Intrinsics.checkNotNullExpressionValue(innerCourseModel, "it");
            ((TextView) courseMainActivity.findViewById(R.id.tv_title_menu_course_main)).setText(innerCourseModel.getCourseMenuTitle());
            RecyclerView recyclerView = (RecyclerView) courseMainActivity.findViewById(R.id.list_course_menu);
            // Each emission installs a new vertical, non-reversed layout manager and a new
            // adapter, replacing any earlier ones.
            recyclerView.setLayoutManager(new LinearLayoutManager(courseMainActivity, LinearLayoutManager.VERTICAL, false));
            // The adapter and its CourseMenuHandler are both built on this same model, so the list
            // and its click handling describe the same emission.
            recyclerView.setAdapter(new InnerCourseAdapter(courseMainActivity, innerCourseModel, new CourseMenuHandler(innerCourseModel, courseMainActivity)));
            // Remove every item decoration before adding the progress one
            Iterator it = AppUtilsKt.until(0, recyclerView.getItemDecorationCount()).iterator();
            while (it.hasNext()) {
                recyclerView.removeItemDecorationAt(((IntIterator) it).nextInt());
            }
            recyclerView.addItemDecoration(new NodeProgressDecoration(courseMainActivity, innerCourseModel));
            // The list opens at the model's checked index instead of at the top.
            recyclerView.scrollToPosition(innerCourseModel.getCheckedIndex());
            Logs.debug(Intrinsics.stringPlus("CourseMainActivity, info.onGoingIndex = ", Integer.valueOf(innerCourseModel.getOnGoingIndex())));
            int onGoingIndex = innerCourseModel.getOnGoingIndex();
            // An index of 0 means no navigation: the activity stays on the menu and its onGoing
            // flag is set to true. An index of 2, by contrast, calls navigateToNestedCourse with
            // 2.
            if (onGoingIndex != 0) {
                courseMainActivity.navigateToNestedCourse(innerCourseModel, onGoingIndex);
            } else {
                courseMainActivity.onGoing = true;
            }
        }
    }
}
