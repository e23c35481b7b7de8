/*
 * Parses the required evaluation serial number of the focus evaluation report entry screen from a
 * Bundle and exposes it through a getter, with equals, hashCode and toString based on it.
 */
package app.report.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FocusEvaluationReportEntryFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Throws IllegalArgumentException when the key is absent. A present key whose value is null or
     * not a String is stored as null.
     */
    public static FocusEvaluationReportEntryFragmentArgs fromBundle(Bundle bundle) {
        FocusEvaluationReportEntryFragmentArgs focusEvaluationReportEntryFragmentArgs = new FocusEvaluationReportEntryFragmentArgs();
        bundle.setClassLoader(FocusEvaluationReportEntryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("extra_evaluation_serial_no")) {
            focusEvaluationReportEntryFragmentArgs.arguments.put("extra_evaluation_serial_no", bundle.getString("extra_evaluation_serial_no"));
        } else {
            throw new IllegalArgumentException("Required argument \"extra_evaluation_serial_no\" is missing and does not have an android:defaultValue");
        }
        return focusEvaluationReportEntryFragmentArgs;
    }

    /**
     * Returns null only if the bundle held the key with a null or non-String value.
     */
    public String getExtraEvaluationSerialNo() {
        return (String) this.arguments.get("extra_evaluation_serial_no");
    }

    /**
     * Requires the exact class, then compares key presence and the serial number null-safely.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FocusEvaluationReportEntryFragmentArgs.class != obj.getClass()) {
            return false;
        }
        FocusEvaluationReportEntryFragmentArgs focusEvaluationReportEntryFragmentArgs = (FocusEvaluationReportEntryFragmentArgs) obj;
        if (this.arguments.containsKey("extra_evaluation_serial_no") != focusEvaluationReportEntryFragmentArgs.arguments.containsKey("extra_evaluation_serial_no")) {
            return false;
        }
        if (getExtraEvaluationSerialNo() != null ? !getExtraEvaluationSerialNo().equals(focusEvaluationReportEntryFragmentArgs.getExtraEvaluationSerialNo()) : focusEvaluationReportEntryFragmentArgs.getExtraEvaluationSerialNo() != null) {
            return false;
        }
        return true;
    }

    /**
     * 31 for a null serial number, otherwise 31 plus its String hash, so equal serial numbers hash
     * alike as equals requires.
     */
    @Override
    public int hashCode() {
        return 31 + (getExtraEvaluationSerialNo() != null ? getExtraEvaluationSerialNo().hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("FocusEvaluationReportEntryFragmentArgs{extraEvaluationSerialNo=").append(getExtraEvaluationSerialNo()).append("}").toString();
    }
}
