/*
 * Navigation directions for the report action, carrying one radar record Parcelable. The
 * constructor rejects a null record and stores it in a map under the key extra_radar_record.
 * getArguments copies it into a Bundle under the same key for the destination. equals, hashCode
 * and toString all read it back through getExtraRadarRecord. The action id is the fixed resource
 * R.id.report_action_evaluationcard_to_radarreport.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import tech.velvivan.jalrivia.teacher.R;

public class EvaluationCardToRadarReportArgs implements NavDirections {
    /**
     * Argument name to value; either constructor leaves it holding the single extra_radar_record
     * entry.
     */
    public final HashMap arguments = new HashMap();
    public EvaluationCardToRadarReportArgs(Parcelable parcelable) {
        // Refusing null here means a newly built instance always holds a non-null record.
        if (parcelable == null) {
            throw new IllegalArgumentException("Argument \"extra_radar_record\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("extra_radar_record", parcelable);
        }
    }

    /**
     * The constructor CourseEvaluationObserver calls; the marker is never read.
     */
    public EvaluationCardToRadarReportArgs(Parcelable parcelable, ArgsConstructorMarker marker) {
        this(parcelable);
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // The map is public, so the key may be absent; the Bundle is then returned empty.
        if (arguments.containsKey("extra_radar_record")) {
            Parcelable extraRadarRecord = (Parcelable) arguments.get("extra_radar_record");
            if (Parcelable.class.isAssignableFrom(Parcelable.class) || extraRadarRecord == null) {
                __result.putParcelable("extra_radar_record", (Parcelable) Parcelable.class.cast(extraRadarRecord));
            } else if (Serializable.class.isAssignableFrom(Parcelable.class)) {
                __result.putSerializable("extra_radar_record", (Serializable) Serializable.class.cast(extraRadarRecord));
            } else {
                throw new UnsupportedOperationException(Parcelable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Parcelable getExtraRadarRecord() {
        return (Parcelable) arguments.get("extra_radar_record");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || EvaluationCardToRadarReportArgs.class != object.getClass()) {
            return false;
        }
        EvaluationCardToRadarReportArgs that = (EvaluationCardToRadarReportArgs) object;
        // Comparing key presence first keeps an instance whose entry was removed from equalling
        // one that maps the key to null.
        if (arguments.containsKey("extra_radar_record") != that.arguments.containsKey("extra_radar_record")) {
            return false;
        }
        // Records are compared with their own equals, and two null records count as equal.
        if (getExtraRadarRecord() != null ? !getExtraRadarRecord().equals(that.getExtraRadarRecord()) : that.getExtraRadarRecord() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For a record with hashCode h the final result is 31*(31+h)+actionId, that is
        // 961+31h+actionId; a null record gives 961+actionId.
        result = 31 * result + (getExtraRadarRecord() != null ? getExtraRadarRecord().hashCode() : 0);
        result = 31 * result + R.id.report_action_evaluationcard_to_radarreport;
        return result;
    }

    @Override
    public int getActionId() {
        // Every instance returns the same id, which is why equals need not compare it.
        return R.id.report_action_evaluationcard_to_radarreport;
    }

    @Override
    public String toString() {
        // The action id is printed as its integer resource value, not its name.
        return "ReportActionEvaluationcardToRadarreport(actionId=" + R.id.report_action_evaluationcard_to_radarreport + "){" +
                "extraRadarRecord=" + getExtraRadarRecord() +
                "}";
    }
}
