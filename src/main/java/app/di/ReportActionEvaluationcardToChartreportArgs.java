/*
 * Packs one required Parcelable chart record as the destination arguments of a navigation action.
 * The constructor stores the record in the arguments map under the bundle key
 * "extra_chart_record". getArguments copies it into a Bundle for NavDirections, and getActionId
 * returns the generated resource id of the action. equals, hashCode and toString all read the same
 * map, so two instances holding equal records compare equal and hash alike.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import tech.velvivan.jalrivia.teacher.R;

public class ReportActionEvaluationcardToChartreportArgs implements NavDirections {

    /**
     * Keyed by the same strings that are used as Bundle keys. Values are stored as given, so each
     * getter casts them back on read.
     */
    public final HashMap arguments = new HashMap();

    public ReportActionEvaluationcardToChartreportArgs(Parcelable extraChartRecord, ArgsConstructorMarker marker) {
        // Null is rejected here, so an instance built through this constructor holds a non-null
        // record and getArguments writes a real Parcelable.
        if (extraChartRecord == null) {
            throw new IllegalArgumentException("Argument \"extra_chart_record\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("extra_chart_record", extraChartRecord);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("extra_chart_record")) {
            Class<Parcelable> __parcelableClass = Parcelable.class;
            Class<Parcelable> __parcelableOrSerializableClass = __parcelableClass;
            Parcelable parcelableExtraChartRecord = (Parcelable) arguments.get("extra_chart_record");
            // Parcelable.class is assignable from itself, so this test holds and the record goes
            // into the bundle through putParcelable.
            if (Parcelable.class.isAssignableFrom(Parcelable.class) || parcelableExtraChartRecord == null) {
                __result.putParcelable("extra_chart_record", __parcelableClass.cast(parcelableExtraChartRecord));
            } else if (Serializable.class.isAssignableFrom(Parcelable.class)) {
                __result.putSerializable("extra_chart_record", (Serializable) Serializable.class.cast(parcelableExtraChartRecord));
            } else {
                throw new UnsupportedOperationException(__parcelableOrSerializableClass.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Parcelable getExtraChartRecord() {
        return (Parcelable) arguments.get("extra_chart_record");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ReportActionEvaluationcardToChartreportArgs.class != object.getClass()) {
            return false;
        }
        ReportActionEvaluationcardToChartreportArgs that = (ReportActionEvaluationcardToChartreportArgs) object;
        if (arguments.containsKey("extra_chart_record") != that.arguments.containsKey("extra_chart_record")) {
            return false;
        }
        // Records are compared with their own equals, so two instances built from distinct but
        // equal records are equal.
        if (getExtraChartRecord() != null ? !getExtraChartRecord().equals(that.getExtraChartRecord()) : that.getExtraChartRecord() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getExtraChartRecord() != null ? getExtraChartRecord().hashCode() : 0);
        // result starts at 1, so with a record hash h the value is 31 * (31 + h) + actionId. For
        // example, h = 0 gives 961 + actionId.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ReportActionEvaluationcardToChartreport(actionId=" + getActionId() + "){"
            + "extraChartRecord=" + getExtraChartRecord()
            + "}";
    }

    @Override
    public int getActionId() {
        return R.id.report_action_evaluationcard_to_chartreport;
    }

}
