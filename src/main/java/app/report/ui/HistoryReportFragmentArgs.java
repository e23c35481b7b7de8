/*
 * Holds the history report screen's navigation arguments in a string-keyed map and rebuilds them
 * from a Bundle. fromBundle is the only path that fills the map. It reads seven keys and stores a
 * default for each absent one, so every getter afterwards finds a value. The getters cast or unbox
 * straight from that map. equals, hashCode and toString are all built on the getters, so they
 * share the same keys and defaults.
 */
package app.report.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HistoryReportFragmentArgs implements NavArgs {
    /**
     * Keys are the Bundle argument names, and values are boxed Long, Integer or String. An
     * instance made with only the no-argument constructor starts empty, and its numeric getters
     * then throw NullPointerException while unboxing. Read values only from instances built by
     * fromBundle.
     */
    public final HashMap values;

    public HistoryReportFragmentArgs() {
        this.values = new HashMap();
    }

    /**
     * Each key is copied when present and defaulted when absent. For example, an empty Bundle
     * yields student id -1, training type -1, promote and evaluation type 0, student name and
     * avatar a single space, and focus coin 0.
     */
    public static HistoryReportFragmentArgs fromBundle(Bundle bundle) {
        HistoryReportFragmentArgs historyReportFragmentArgs = new HistoryReportFragmentArgs();
        // Sets the class loader the Bundle uses when it unparcels its contents.
        bundle.setClassLoader(HistoryReportFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("extra_student_id")) {
            // Bundle.getLong returns 0 when the key holds a value of another type. A mistyped
            // entry therefore reads as 0, not as the -1 used for a missing key.
            long studentId = bundle.getLong("extra_student_id");
            historyReportFragmentArgs.values.put("extra_student_id", Long.valueOf(studentId));
        } else {
            historyReportFragmentArgs.values.put("extra_student_id", -1L);
        }
        if (bundle.containsKey("extra_training_type_int")) {
            int trainingTypeInt = bundle.getInt("extra_training_type_int");
            historyReportFragmentArgs.values.put("extra_training_type_int", Integer.valueOf(trainingTypeInt));
        } else {
            historyReportFragmentArgs.values.put("extra_training_type_int", -1);
        }
        if (bundle.containsKey("extra_promote_type_int")) {
            int promoteTypeInt = bundle.getInt("extra_promote_type_int");
            historyReportFragmentArgs.values.put("extra_promote_type_int", Integer.valueOf(promoteTypeInt));
        } else {
            historyReportFragmentArgs.values.put("extra_promote_type_int", 0);
        }
        if (bundle.containsKey("extra_evaluation_type_int")) {
            int evaluationTypeInt = bundle.getInt("extra_evaluation_type_int");
            historyReportFragmentArgs.values.put("extra_evaluation_type_int", Integer.valueOf(evaluationTypeInt));
        } else {
            historyReportFragmentArgs.values.put("extra_evaluation_type_int", 0);
        }
        if (bundle.containsKey("extra_student_name")) {
            String studentName = bundle.getString("extra_student_name");
            // A key that is present but maps to null is rejected with IllegalArgumentException.
            // Only a missing key gets the single-space default.
            if (studentName == null) {
                throw new IllegalArgumentException("Argument \"extra_student_name\" is marked as non-null but was passed a null value.");
            }
            historyReportFragmentArgs.values.put("extra_student_name", studentName);
        } else {
            historyReportFragmentArgs.values.put("extra_student_name", " ");
        }
        if (bundle.containsKey("extra_student_avatar")) {
            String studentAvatar = bundle.getString("extra_student_avatar");
            // Uses the same rule as the name: a present null throws, and an absent key becomes a
            // single space.
            if (studentAvatar == null) {
                throw new IllegalArgumentException("Argument \"extra_student_avatar\" is marked as non-null but was passed a null value.");
            }
            historyReportFragmentArgs.values.put("extra_student_avatar", studentAvatar);
        } else {
            historyReportFragmentArgs.values.put("extra_student_avatar", " ");
        }
        if (bundle.containsKey("extra_focus_coin")) {
            int focusCoin = bundle.getInt("extra_focus_coin");
            historyReportFragmentArgs.values.put("extra_focus_coin", Integer.valueOf(focusCoin));
        } else {
            historyReportFragmentArgs.values.put("extra_focus_coin", 0);
        }
        return historyReportFragmentArgs;
    }

    public int getExtraEvaluationTypeInt() {
        // Throws NullPointerException if the key is missing and ClassCastException if the map
        // holds a non-Integer under it, because the public map can be written directly.
        return ((Integer) this.values.get("extra_evaluation_type_int")).intValue();
    }

    public int getExtraFocusCoin() {
        return ((Integer) this.values.get("extra_focus_coin")).intValue();
    }

    public int getExtraPromoteTypeInt() {
        return ((Integer) this.values.get("extra_promote_type_int")).intValue();
    }

    public String getExtraStudentAvatar() {
        return (String) this.values.get("extra_student_avatar");
    }

    public long getExtraStudentId() {
        return ((Long) this.values.get("extra_student_id")).longValue();
    }

    public String getExtraStudentName() {
        return (String) this.values.get("extra_student_name");
    }

    public int getExtraTrainingTypeInt() {
        return ((Integer) this.values.get("extra_training_type_int")).intValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HistoryReportFragmentArgs historyReportFragmentArgs = (HistoryReportFragmentArgs) obj;
        // Key presence is compared before each value. For two fromBundle instances presence always
        // agrees, since every key is stored, so only the numbers and the name presence decide
        // here.
        if (this.values.containsKey("extra_student_id") != historyReportFragmentArgs.values.containsKey("extra_student_id") || getExtraStudentId() != historyReportFragmentArgs.getExtraStudentId() || this.values.containsKey("extra_training_type_int") != historyReportFragmentArgs.values.containsKey("extra_training_type_int") || getExtraTrainingTypeInt() != historyReportFragmentArgs.getExtraTrainingTypeInt() || this.values.containsKey("extra_promote_type_int") != historyReportFragmentArgs.values.containsKey("extra_promote_type_int") || getExtraPromoteTypeInt() != historyReportFragmentArgs.getExtraPromoteTypeInt() || this.values.containsKey("extra_evaluation_type_int") != historyReportFragmentArgs.values.containsKey("extra_evaluation_type_int") || getExtraEvaluationTypeInt() != historyReportFragmentArgs.getExtraEvaluationTypeInt() || this.values.containsKey("extra_student_name") != historyReportFragmentArgs.values.containsKey("extra_student_name")) {
            return false;
        }
        // Compares names with null on either side allowed: two nulls are equal, and null against a
        // non-null is not.
        if (getExtraStudentName() == null ? historyReportFragmentArgs.getExtraStudentName() != null : !getExtraStudentName().equals(historyReportFragmentArgs.getExtraStudentName())) {
            return false;
        }
        if (this.values.containsKey("extra_student_avatar") != historyReportFragmentArgs.values.containsKey("extra_student_avatar")) {
            return false;
        }
        if (getExtraStudentAvatar() == null ? historyReportFragmentArgs.getExtraStudentAvatar() != null : !getExtraStudentAvatar().equals(historyReportFragmentArgs.getExtraStudentAvatar())) {
            return false;
        }
        return this.values.containsKey("extra_focus_coin") == historyReportFragmentArgs.values.containsKey("extra_focus_coin") && getExtraFocusCoin() == historyReportFragmentArgs.getExtraFocusCoin();
    }

    @Override
    public int hashCode() {
        // Builds a 31-based polynomial over the seven fields in the order fromBundle reads them.
        // Each long is folded to an int by XORing its high and low halves. For student id -1 the
        // fold is 0, so the first step gives (0 + 31) * 31 = 961. Later products wrap on int
        // overflow.
        return ((((((((((((((int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32))) + 31) * 31) + getExtraTrainingTypeInt()) * 31) + getExtraPromoteTypeInt()) * 31) + getExtraEvaluationTypeInt()) * 31) + (getExtraStudentName() != null ? getExtraStudentName().hashCode() : 0)) * 31) + (getExtraStudentAvatar() != null ? getExtraStudentAvatar().hashCode() : 0)) * 31) + getExtraFocusCoin();
    }

    @Override
    public String toString() {
        // Formats the getter values, so it throws the same way they do on a missing numeric key.
        return "HistoryReportFragmentArgs{extraStudentId=" + getExtraStudentId() + ", extraTrainingTypeInt=" + getExtraTrainingTypeInt() + ", extraPromoteTypeInt=" + getExtraPromoteTypeInt() + ", extraEvaluationTypeInt=" + getExtraEvaluationTypeInt() + ", extraStudentName=" + getExtraStudentName() + ", extraStudentAvatar=" + getExtraStudentAvatar() + ", extraFocusCoin=" + getExtraFocusCoin() + "}";
    }
}
