/*
 * Holds an evaluation serial number and a student id as arguments for the navigation action that
 * opens an evaluation report. The constructor puts both into the map, and getArguments copies them
 * into a Bundle as a String and a long. The getters, equals, hashCode and toString all read that
 * same map.
 */
package app.di;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import tech.velvivan.jalrivia.teacher.R;

public class StartEvaluationReportFragmentArgs implements NavDirections {

    public final HashMap arguments = new HashMap();

    public StartEvaluationReportFragmentArgs(String extraEvaluationSerialNo, long extraStudentId, HistoryReportFragmentDirections.ArgsConstructorMarker marker) {
        // The serial number is stored without a null check, so null is accepted and later written
        // to the bundle as a null String.
        this.arguments.put("extra_evaluation_serial_no", extraEvaluationSerialNo);
        this.arguments.put("extra_student_id", extraStudentId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("extra_evaluation_serial_no")) {
            __result.putString("extra_evaluation_serial_no", (String) arguments.get("extra_evaluation_serial_no"));
        }
        if (arguments.containsKey("extra_student_id")) {
            // The long cast unboxes the stored Long. The constructor always sets this key, so the
            // cast does not meet null.
            __result.putLong("extra_student_id", (long) arguments.get("extra_student_id"));
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getExtraEvaluationSerialNo() {
        return (String) arguments.get("extra_evaluation_serial_no");
    }

    @SuppressWarnings("unchecked")
    public long getExtraStudentId() {
        return (long) arguments.get("extra_student_id");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || StartEvaluationReportFragmentArgs.class != object.getClass()) {
            return false;
        }
        StartEvaluationReportFragmentArgs that = (StartEvaluationReportFragmentArgs) object;
        // Presence is compared before value, so a key mapped to null differs from an absent key.
        if (arguments.containsKey("extra_evaluation_serial_no") != that.arguments.containsKey("extra_evaluation_serial_no")) {
            return false;
        }
        if (getExtraEvaluationSerialNo() != null ? !getExtraEvaluationSerialNo().equals(that.getExtraEvaluationSerialNo()) : that.getExtraEvaluationSerialNo() != null) {
            return false;
        }
        if (arguments.containsKey("extra_student_id") != that.arguments.containsKey("extra_student_id")) {
            return false;
        }
        return getExtraStudentId() == that.getExtraStudentId();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getExtraEvaluationSerialNo() != null ? getExtraEvaluationSerialNo().hashCode() : 0);
        // The student id is folded with XOR of its two 32-bit halves. For example, id 7 stays 7
        // and id 1L << 32 folds to 1.
        result = 31 * result + (int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32));
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "StartEvaluationReportFragment(actionId=" + getActionId() + "){"
            + "extraEvaluationSerialNo=" + getExtraEvaluationSerialNo()
            + ", extraStudentId=" + getExtraStudentId()
            + "}";
    }

    @Override
    public int getActionId() {
        // Constant action id. It enters hashCode and toString, while equals relies on the
        // exact-class check instead.
        return R.id.startEvaluationReportFragment;
    }

}
