/*
 * Feeds LiveData updates into the clearance record screen. Kind 0 handles a ClearanceModel for the
 * license chip, and any other kind hands a PagedList of records to the fragment's adapter. The
 * chip logic matches ClearanceConfigObserver, only aimed at chip_clearance_record.
 */
package app.classmanagement.observers;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.chip.Chip;

import app.classmanagement.ClearanceRecordAdapter;
import androidx.paging.PagedList;
import app.model.ClearanceModel;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.classmanagement.ui.fragment.ClearanceRecordFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class ClearanceRecordObserver implements Observer {
    public final int kind;
    public final ClearanceRecordFragment fragment;

    public ClearanceRecordObserver(ClearanceRecordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Fragment fragment2 = this.fragment;
                ClearanceModel it = (ClearanceModel) obj;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                View view = fragment2.getView();
                View chipClearanceRecordView = (view == null ? null : view.findViewById(R.id.chip_clearance_record));
                Intrinsics.checkNotNullExpressionValue(chipClearanceRecordView, "chip_clearance_record");
                // The chip is GONE when no license is available, otherwise VISIBLE.
                chipClearanceRecordView.setVisibility(it.hasAvailableLicense() ? View.VISIBLE : View.GONE);
                if (it.hasAvailableLicense()) {
                    Double usedLicense = it.getUsedLicense();
                    // With no used count the chip shows only the available figure; otherwise the
                    // used count, truncated to an int (2.9 becomes 2), is shown next to it.
                    if (usedLicense == null) {
                        View root = fragment2.getView();
                        ((Chip) (root != null ? root.findViewById(R.id.chip_clearance_record) : null)).setText(fragment2.getString(R.string.classmanagement_available_clearance_info, it.getAvailableLicense()));
                    } else {
                        int intValue = usedLicense.intValue();
                        View root = fragment2.getView();
                        ((Chip) (root != null ? root.findViewById(R.id.chip_clearance_record) : null)).setText(fragment2.getString(R.string.classmanagement_clearance_info, it.getAvailableLicense(), Integer.valueOf(intValue)));
                    }
                }
                return;
            default:
                ClearanceRecordFragment fragment3 = this.fragment;
                PagedList clear = (PagedList) obj;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // Unlike the other observers, this reuses the fragment's existing adapter and
                // pushes the new page list into it, so the adapter has to be assigned before the
                // first list arrives.
                ClearanceRecordAdapter clearanceRecordAdapter = fragment3.adapter;
                if (clearanceRecordAdapter != null) {
                    clearanceRecordAdapter.update(clear);
                } else {
                    // Reached only when the adapter was never set; the Kotlin helper always
                    // throws, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
        }
    }
}
