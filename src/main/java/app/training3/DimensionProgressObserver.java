/*
 * Drives a progress screen's UI from several LiveData streams, and index chooses which reaction an
 * instance runs. Index 0 shows or hides loading, 1 reacts to the training phase, and 2 and every
 * other value swap the fragment in the progress container according to a Boolean. The phase branch
 * links the others: on FINISHING it hides the manual-finish button and observes the first value of
 * the view model's getPhase source with a new index-2 instance. On FINISHED it opens a completion
 * dialog whose dismissal goes to an ActivityDismissListener bound to the activity.
 */
package app.training3;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.base.BaseActivity;
import app.dialog.CompletionDialog;
import app.training.GroupProgressFragment;
import app.training.NonGroupProgressFragment;
import app.training.NonGroupRankFragment;
import app.training.RankProgressFragment;
import app.training2.TrainingPhase;

import kotlinx.coroutines.flow.FlowKt;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import main.ActivityDismissListener;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.training.ui.activity.DimensionProgressActivity;

public final class DimensionProgressObserver implements Observer {
    /**
     * Fixed per instance, so each observer must be built with the index that matches the stream it
     * is registered on.
     */
    public final int index;
    public final DimensionProgressActivity activity;

    public DimensionProgressObserver(DimensionProgressActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object newItem) {
        switch (index) {
            case 0: {
                BaseActivity this$0 = activity;
                // Index 0 expects a non-null Boolean: true shows loading, false dismisses it, and
                // null fails the check below.
                java.lang.Boolean it = (java.lang.Boolean) newItem;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it)
                    this$0.showLoading();
                else
                    this$0.dismissLoading();
            }
            break;
            case 1: {
                DimensionProgressActivity this$0 = activity;
                TrainingPhase it = (TrainingPhase) newItem;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Maps the phase to a branch: null gives -1, FINISHED gives 1, FINISHING gives 2,
                // and every other phase gives 0; both -1 and 0 fall to default, which makes the
                // manual-finish button visible again.
                switch (it == null ? -1 : it == TrainingPhase.FINISHED ? 1 : it == TrainingPhase.FINISHING ? 2 : 0) {
                    case 1: {
                        // On FINISHED the manual-finish button is hidden before the completion
                        // dialog opens.
                        MaterialButton btnManualFinish = (MaterialButton) this$0.findViewById(R.id.btn_manual_finish);
                        Intrinsics.checkNotNullExpressionValue(btnManualFinish, "btn_manual_finish");
                        btnManualFinish.setVisibility(View.GONE);
                        CompletionDialog dialog = new CompletionDialog(this$0);
                        // The dismiss listener receives this activity, so closing the dialog is
                        // handled against the same screen.
                        dialog.setOnDismissListener(new ActivityDismissListener(this$0));
                        dialog.show();
                    }
                    break;
                    case 2: {
                        MaterialButton btnManualFinish = (MaterialButton) this$0.findViewById(R.id.btn_manual_finish);
                        Intrinsics.checkNotNullExpressionValue(btnManualFinish, "btn_manual_finish");
                        btnManualFinish.setVisibility(View.GONE);
                        // take(1) limits the converted stream to its first value, so the index-2
                        // observer added below reacts once per collection rather than to every
                        // later change.
                        LiveData<Object> result = FlowLiveDataConversions.asLiveData(FlowKt.take(FlowLiveDataConversions.asFlow(this$0.getViewModel().getPhase()), 1));
                        final LifecycleOwner owner = this$0;
                        // Observing with the activity as owner removes this observer automatically
                        // when the activity is destroyed.
                        result.observe(owner, new DimensionProgressObserver(this$0, 2));
                        break;
                    }
                    default: {
                        MaterialButton btnManualFinish = (MaterialButton) this$0.findViewById(R.id.btn_manual_finish);
                        Intrinsics.checkNotNullExpressionValue(btnManualFinish, "btn_manual_finish");
                        btnManualFinish.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
            break;
            case 2: {
                FragmentActivity this$0 = activity;
                java.lang.Boolean it = (java.lang.Boolean) newItem;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // areEqual treats null as not equal to true, so a null value takes the else branch
                // and shows the non-group rank fragment instead of failing.
                if (Intrinsics.areEqual(it, true)) {
                    FragmentManager supportFragmentManager = this$0.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    // replace removes whatever fragment occupies the progress container and adds
                    // the new one, tagged with its simple class name.
                    fragmentTransaction.replace(R.id.fragment_container_progress, new RankProgressFragment(), RankProgressFragment.class.getSimpleName());
                    fragmentTransaction.setCustomAnimations(
                            R.anim.base_slide_in_right,
                            R.anim.base_slide_out_left,
                            R.anim.nav_default_pop_enter_anim,
                            R.anim.nav_default_pop_exit_anim);
                    // commit runs the transaction asynchronously and throws IllegalStateException
                    // if the activity has already saved its state.
                    fragmentTransaction.commit();
                } else {
                    FragmentManager supportFragmentManager = this$0.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container_progress, new NonGroupRankFragment(), NonGroupRankFragment.class.getSimpleName());
                    fragmentTransaction.setCustomAnimations(
                            R.anim.base_slide_in_right,
                            R.anim.base_slide_out_left,
                            R.anim.nav_default_pop_enter_anim,
                            R.anim.nav_default_pop_exit_anim);
                    fragmentTransaction.commit();
                }
            }
            break;
            default: {
                FragmentActivity this$0 = activity;
                java.lang.Boolean it = (java.lang.Boolean) newItem;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The same null-as-false rule applies here: true shows the group progress
                // fragment, false or null shows the non-group one, and no custom animations are
                // set.
                if (Intrinsics.areEqual(it, true)) {
                    FragmentManager supportFragmentManager = this$0.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container_progress, new GroupProgressFragment(), GroupProgressFragment.class.getSimpleName());
                    fragmentTransaction.commit();
                } else {
                    FragmentManager supportFragmentManager = this$0.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container_progress, new NonGroupProgressFragment(), NonGroupProgressFragment.class.getSimpleName());
                    fragmentTransaction.commit();
                }
            }
            break;
        }
    }

}
