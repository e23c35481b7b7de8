/*
 * Carries a required chart record id and a student id as arguments for the navigation action that
 * opens the training report. The constructor validates and stores both in the map, and
 * getArguments writes them into a Bundle as a String and a long. The getters, equals, hashCode and
 * toString all work from that same map plus the constant action id.
 */
package app.di;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import tech.velvivan.jalrivia.teacher.R;

public class StartTrainingReportFragmentArgs implements NavDirections {

    public final HashMap arguments = new HashMap();

    public StartTrainingReportFragmentArgs(String extraChartRecordId, long extraStudentId, HistoryReportFragmentDirections.ArgsConstructorMarker marker) {
        // Rejecting null here means getArguments always writes a non-null record id for an
        // instance built through this constructor.
        if (extraChartRecordId == null) {
            throw new IllegalArgumentException("Argument \"extra_chart_record_id\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("extra_chart_record_id", extraChartRecordId);
        // Stored as a boxed Long; getExtraStudentId and getArguments unbox it with a cast.
        this.arguments.put("extra_student_id", extraStudentId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Both keys are set by the constructor, so both branches run and no default is needed.
        if (arguments.containsKey("extra_chart_record_id")) {
            __result.putString("extra_chart_record_id", (String) arguments.get("extra_chart_record_id"));
        }
        if (arguments.containsKey("extra_student_id")) {
            __result.putLong("extra_student_id", (long) arguments.get("extra_student_id"));
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getExtraChartRecordId() {
        return (String) arguments.get("extra_chart_record_id");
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
        if (object == null || StartTrainingReportFragmentArgs.class != object.getClass()) {
            return false;
        }
        StartTrainingReportFragmentArgs that = (StartTrainingReportFragmentArgs) object;
        // Presence of each key is compared before its value, so an absent key never equals a key
        // mapped to null.
        if (arguments.containsKey("extra_chart_record_id") != that.arguments.containsKey("extra_chart_record_id")) {
            return false;
        }
        if (getExtraChartRecordId() != null ? !getExtraChartRecordId().equals(that.getExtraChartRecordId()) : that.getExtraChartRecordId() != null) {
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
        result = 31 * result + (getExtraChartRecordId() != null ? getExtraChartRecordId().hashCode() : 0);
        // The high 32 bits are XORed into the low ones before the int cast. For example, id 3
        // gives 3 and id 1L << 32 gives 1.
        result = 31 * result + (int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32));
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "StartTrainingReportFragment(actionId=" + getActionId() + "){"
            + "extraChartRecordId=" + getExtraChartRecordId()
            + ", extraStudentId=" + getExtraStudentId()
            + "}";
    }

    @Override
    public int getActionId() {
        // Generated navigation resource id, also folded into hashCode and printed by toString.
        return R.id.startTrainingReportFragment;
    }

}
