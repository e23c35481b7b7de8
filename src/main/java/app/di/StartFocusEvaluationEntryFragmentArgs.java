/*
 * Wraps a single evaluation serial number as arguments for the navigation action that opens the
 * focus evaluation entry screen. The constructor stores it in the map, and getArguments copies it
 * into a Bundle as a String. equals, hashCode and toString compare and print that one value along
 * with the action id.
 */
package app.di;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import tech.velvivan.jalrivia.teacher.R;

public class StartFocusEvaluationEntryFragmentArgs implements NavDirections {

    public final HashMap arguments = new HashMap();

    public StartFocusEvaluationEntryFragmentArgs(String extraEvaluationSerialNo, HistoryReportFragmentDirections.ArgsConstructorMarker marker) {
        // A null serial number is accepted and stored, so the bundle may carry a null String under
        // this key.
        this.arguments.put("extra_evaluation_serial_no", extraEvaluationSerialNo);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("extra_evaluation_serial_no")) {
            __result.putString("extra_evaluation_serial_no", (String) arguments.get("extra_evaluation_serial_no"));
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getExtraEvaluationSerialNo() {
        return (String) arguments.get("extra_evaluation_serial_no");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || StartFocusEvaluationEntryFragmentArgs.class != object.getClass()) {
            return false;
        }
        StartFocusEvaluationEntryFragmentArgs that = (StartFocusEvaluationEntryFragmentArgs) object;
        if (arguments.containsKey("extra_evaluation_serial_no") != that.arguments.containsKey("extra_evaluation_serial_no")) {
            return false;
        }
        // Serial numbers compare with String equals, and two nulls count as equal.
        if (getExtraEvaluationSerialNo() != null ? !getExtraEvaluationSerialNo().equals(that.getExtraEvaluationSerialNo()) : that.getExtraEvaluationSerialNo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // result starts at 1, so a null serial gives 31 here and 961 + actionId after the next
        // line. A non-null serial s gives 31 * (31 + s.hashCode()) + actionId.
        result = 31 * result + (getExtraEvaluationSerialNo() != null ? getExtraEvaluationSerialNo().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "StartFocusEvaluationEntryFragment(actionId=" + getActionId() + "){"
            + "extraEvaluationSerialNo=" + getExtraEvaluationSerialNo()
            + "}";
    }

    @Override
    public int getActionId() {
        return R.id.startFocusEvaluationEntryFragment;
    }

}
