/*
 * Observes the live-class screen's data, with kind choosing the role. Kind 0 shows or hides
 * loading from a non-null Boolean. Kind 1 takes a list of LiveStudentData and fills the student
 * and connected-headband counters. Any other kind takes a nullable Boolean grouping flag that sets
 * the speed-group button's visibility and swaps the list fragment.
 */
package app.liveclass4;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.base.BaseActivity;

import groupRank.GroupFragment;
import groupRank.NonGroupFragment;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import tech.velvivan.componentbase.data.model.LiveStudentData;
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class LiveClassObserver implements Observer {
    public final int kind;
    public final LiveClassActivity activity;

    public LiveClassObserver(LiveClassActivity liveClassActivity, int kind) {
        this.kind = kind;
        this.activity = liveClassActivity;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        if (kind == 0) {
            BaseActivity baseActivity = this.activity;
            Boolean loading = (Boolean)value;
            if (loading.booleanValue()) {
                baseActivity.showLoading();
                return;
            }
            baseActivity.dismissLoading();
            return;
        }
        if (kind == 1) {
            LiveClassActivity liveClassActivity = this.activity;
            List list = (List)value;
            ((AppCompatTextView)liveClassActivity.findViewById(R.id.text_students_count)).setText(String.valueOf(list.size()));
            TextView headbandsCountView = (AppCompatTextView)liveClassActivity.findViewById(R.id.text_headbands_count);
            int connectedCount = 0;
            if (!list.isEmpty()) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Only entries whose getConnected() is true are counted; the negative check
                    // only fires if the int count wraps past Integer.MAX_VALUE. For example, three
                    // students with two connected show "3" and "2".
                    if (((LiveStudentData)iterator.next()).getConnected() && ++connectedCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            headbandsCountView.setText(String.valueOf(connectedCount));
            return;
        }
        LiveClassActivity liveClassActivity = this.activity;
        Boolean grouped = (Boolean)value;
        View speedGroupButton = (AppCompatButton)liveClassActivity.findViewById(R.id.btn_speed_group);
        // The button is visible only when the flag is exactly FALSE; both TRUE and null hide it.
        speedGroupButton.setVisibility(!Objects.equals(grouped, Boolean.FALSE) ? View.GONE : View.VISIBLE);
        // A null flag matches neither branch, so the current fragment in list_container stays as
        // it is.
        if (Objects.equals(grouped, Boolean.TRUE)) {
            FragmentManager fragmentManager = liveClassActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment is in list_container and tags the new one with its
            // simple class name.
            transaction.replace(R.id.list_container, GroupFragment.class, null, GroupFragment.class.getSimpleName());
            transaction.commit();
        } else if (Objects.equals(grouped, Boolean.FALSE)) {
            FragmentManager fragmentManager = liveClassActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.list_container, NonGroupFragment.class, null, NonGroupFragment.class.getSimpleName());
            transaction.commit();
        }
    }
}
