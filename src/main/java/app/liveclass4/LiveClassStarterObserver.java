/*
 * Observes the live-class starter screen's data, with kind choosing the role. Kind 0 toggles
 * loading from a non-null Boolean. Kind 1 binds a list of sections to the tab layout. Kind 2 binds
 * the teaching plans to a two-column grid and wires the start button. Any other kind ignores the
 * value and moves on to LiveClassActivity.
 */
package app.liveclass4;

import app.liveclass.SectionAdapter;
import app.liveclass.TeachingPlanAdapter;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base.BaseActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.List;

import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassActivity;
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassStarterActivity;

public final class LiveClassStarterObserver implements Observer {
    public final int kind;
    public final LiveClassStarterActivity activity;

    public LiveClassStarterObserver(LiveClassStarterActivity liveClassStarterActivity, int kind) {
        this.kind = kind;
        this.activity = liveClassStarterActivity;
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
            LiveClassStarterActivity liveClassStarterActivity = this.activity;
            List list = (List)value;
            // PlanSelectedHandler gets the activity so tab selections can reach it.
            SectionAdapter sectionAdapter = new SectionAdapter(list, new PlanSelectedHandler(liveClassStarterActivity));
            liveClassStarterActivity.getBinding().tabLayout.setAdapter(sectionAdapter);
            return;
        }
        if (kind == 2) {
            LiveClassStarterActivity liveClassStarterActivity = this.activity;
            List planList = (List)value;
            // A new two-column layout manager and a new adapter are created on every plan-list
            // update, replacing the previous ones.
            liveClassStarterActivity.getBinding().recyclerView.setLayoutManager(new GridLayoutManager(liveClassStarterActivity, 2));
            TeachingPlanAdapter teachingPlanAdapter = new TeachingPlanAdapter(liveClassStarterActivity, planList);
            liveClassStarterActivity.getBinding().recyclerView.setAdapter(teachingPlanAdapter);
            View startButton = liveClassStarterActivity.getBinding().button;
            // The listener captures this update's adapter and list, and ignores taps within 1000
            // ms of the last one.
            startButton.setOnClickListener(new PlanItemClickListener(1000L, teachingPlanAdapter, liveClassStarterActivity, planList));
            // -1 means no plan is selected yet
            if (teachingPlanAdapter.getSelectedIndex() == -1) {
                // The coroutine is given the same adapter instance that is bound to the recycler
                // view.
                InitPlanListCoroutineKt.launchInitPlanList(liveClassStarterActivity, teachingPlanAdapter);
            }
            return;
        }
        // The emitted value is not read; any update on this kind triggers navigation.
        LiveClassStarterActivity liveClassStarterActivity = this.activity;
        liveClassStarterActivity.startActivity(new Intent(liveClassStarterActivity, LiveClassActivity.class));
        // finishAfterTransition closes the starter, after any running activity transition, so it
        // does not stay behind LiveClassActivity.
        liveClassStarterActivity.finishAfterTransition();
    }
}
