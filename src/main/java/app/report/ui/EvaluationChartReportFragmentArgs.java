/*
 * Parses the single optional chart record argument of the evaluation chart report screen from a
 * Bundle and exposes it through a getter. equals, hashCode and toString are based on that one
 * value.
 */
package app.report.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class EvaluationChartReportFragmentArgs implements NavArgs {
    /**
     * After fromBundle this holds only extra_chart_record, stored as null when the bundle lacks
     * it.
     */
    public final HashMap arguments = new HashMap();

    public static EvaluationChartReportFragmentArgs fromBundle(Bundle bundle) {
        EvaluationChartReportFragmentArgs evaluationChartReportFragmentArgs = new EvaluationChartReportFragmentArgs();
        // Set before reading so that the Parcelable record is unmarshalled with this app's class
        // loader.
        bundle.setClassLoader(EvaluationChartReportFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("extra_chart_record")) {
            if (!Parcelable.class.isAssignableFrom(Parcelable.class) && !Serializable.class.isAssignableFrom(Parcelable.class)) {
                throw new UnsupportedOperationException(Parcelable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                // A non-Parcelable value under the key fails the cast with ClassCastException.
                evaluationChartReportFragmentArgs.arguments.put("extra_chart_record", (Parcelable) bundle.get("extra_chart_record"));
            }
        } else {
            evaluationChartReportFragmentArgs.arguments.put("extra_chart_record", null);
        }
        return evaluationChartReportFragmentArgs;
    }

    public Parcelable getExtraChartRecord() {
        return (Parcelable) this.arguments.get("extra_chart_record");
    }

    /**
     * Requires the exact class. Two instances are equal when both hold the key and their records
     * are equal by equals, or both are null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EvaluationChartReportFragmentArgs.class != obj.getClass()) {
            return false;
        }
        EvaluationChartReportFragmentArgs evaluationChartReportFragmentArgs = (EvaluationChartReportFragmentArgs) obj;
        if (this.arguments.containsKey("extra_chart_record") != evaluationChartReportFragmentArgs.arguments.containsKey("extra_chart_record")) {
            return false;
        }
        if (getExtraChartRecord() != null ? !getExtraChartRecord().equals(evaluationChartReportFragmentArgs.getExtraChartRecord()) : evaluationChartReportFragmentArgs.getExtraChartRecord() != null) {
            return false;
        }
        return true;
    }

    /**
     * 31 * 1 plus the record's hash, so the result is 31 when the record is null.
     */
    @Override
    public int hashCode() {
        return 31 + (getExtraChartRecord() != null ? getExtraChartRecord().hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("EvaluationChartReportFragmentArgs{extraChartRecord=").append(getExtraChartRecord()).append("}").toString();
    }
}
