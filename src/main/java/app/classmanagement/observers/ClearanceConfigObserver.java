/*
 * Applies LiveData updates to the clearance configuration screen, with the kind value given at
 * construction choosing the role. Kind 0 takes a ClearanceModel and shows or hides the license
 * chip and sets its text. Kind 1 takes the student clearance list and installs a new adapter wired
 * to the fragment's action and revoke handlers. Any other kind takes a Boolean loading flag that
 * drives the loading dialog. The numbering differs from ClassListObserver, where 0 is the loading
 * flag, so the creator must pass the number matching the LiveData being observed.
 */
package app.classmanagement.observers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import java.util.List;

import app.base.BaseFragment;
import app.classmanagement.ClearanceAdapter;
import app.model.ClearanceModel;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.classmanagement.ui.fragment.ClearanceConfigFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class ClearanceConfigObserver implements Observer {
        public final int kind;
        public final ClearanceConfigFragment fragment;

        public ClearanceConfigObserver(ClearanceConfigFragment fragment, int kind) {
                this.kind = kind;
                this.fragment = fragment;
        }

        @Override public final void onChanged(Object obj) {
                switch (kind) {
                        case 0:
                                Fragment fragment = this.fragment;
                                ClearanceModel clearanceModel = (ClearanceModel)obj;
                                Intrinsics.checkNotNullParameter(fragment, "this$0");
                                View view = fragment.getView();
                                View chipClerConfigView = (view == null ? null : view.findViewById(R.id.chip_clearance_config));
                                // The fragment must have a view containing this chip; otherwise
                                // the check throws before any visibility or text change is made.
                                Intrinsics.checkNotNullExpressionValue(chipClerConfigView, "chip_clearance_config");
                                // GONE, not INVISIBLE, so the chip is hidden when no license is
                                // available.
                                chipClerConfigView.setVisibility(clearanceModel.hasAvailableLicense() != false ? View.VISIBLE : View.GONE);
                                // Text is set only while the chip is visible; a hidden chip keeps
                                // whatever text it had before.
                                if (clearanceModel.hasAvailableLicense()) {
                                        Double usedLicense = clearanceModel.getUsedLicense();
                                        // With no used count, only the available figure is shown;
                                        // with one, both figures go into the combined string.
                                        if (usedLicense == null) {
                                                View root = fragment.getView();
                                                ((Chip)(root != null ? root.findViewById(R.id.chip_clearance_config) : null)).setText(fragment.getString(R.string.classmanagement_available_clearance_info, clearanceModel.getAvailableLicense()));
                                        } else {
                                                // The used count is truncated toward zero, so a used
                                                // value of 3.7 is shown as 3.
                                                int intValue = usedLicense.intValue();
                                                View root = fragment.getView();
                                                ((Chip)(root != null ? root.findViewById(R.id.chip_clearance_config) : null)).setText(fragment.getString(R.string.classmanagement_clearance_info, clearanceModel.getAvailableLicense(), Integer.valueOf(intValue)));
                                        }
                                }
                                return;
                        case 1:
                                ClearanceConfigFragment fragment2 = this.fragment;
                                List list = (List)obj;
                                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                                View root = fragment2.getView();
                                RecyclerView studentClearanceListRv = (RecyclerView)(root == null ? null : root.findViewById(R.id.list_student_clearance));
                                Context context = fragment2.requireContext();
                                Intrinsics.checkNotNullExpressionValue(list, "it");
                                // Both click listeners receive the fragment, so taps on a row's
                                // action or revoke control are handled there; a new adapter
                                // replaces the old one on each update.
                                ClearanceAdapter clearanceAdapter = new ClearanceAdapter(context, list, new ActionClickListener(fragment2), new RevokeClickListener(fragment2));
                                studentClearanceListRv.setAdapter(clearanceAdapter);
                                return;
                        default:
                                BaseFragment fragment3 = this.fragment;
                                Boolean isLoading = (Boolean)obj;
                                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                                Intrinsics.checkNotNullExpressionValue(isLoading, "it");
                                // isLoading is unboxed here, which the null check just above
                                // guards.
                                if (isLoading) {
                                        fragment3.showLoadingDialog();
                                } else {
                                        fragment3.dismissLoadingDialog();
                                }
                }
        }
}
