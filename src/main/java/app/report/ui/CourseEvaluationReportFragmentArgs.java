/*
 * Parses the course evaluation report screen's two navigation arguments from a Bundle into a map
 * and exposes them through getters. equals, hashCode and toString are built on the same getters.
 * The evaluation serial number is required, and the student id falls back to -1.
 */
package app.report.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CourseEvaluationReportFragmentArgs implements NavArgs {
    /**
     * Keyed by bundle key. fromBundle either puts both keys or throws, so the getters of a parsed
     * instance always find their key.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Fails with IllegalArgumentException when the serial number key is absent, before the student
     * id is read. A present key holding null or a non-String is still accepted and stored as null.
     */
    public static CourseEvaluationReportFragmentArgs fromBundle(Bundle bundle) {
        CourseEvaluationReportFragmentArgs courseEvaluationReportFragmentArgs = new CourseEvaluationReportFragmentArgs();
        bundle.setClassLoader(CourseEvaluationReportFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("extra_evaluation_serial_no")) {
            courseEvaluationReportFragmentArgs.arguments.put("extra_evaluation_serial_no", bundle.getString("extra_evaluation_serial_no"));
        } else {
            throw new IllegalArgumentException("Required argument \"extra_evaluation_serial_no\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("extra_student_id")) {
            courseEvaluationReportFragmentArgs.arguments.put("extra_student_id", Long.valueOf(bundle.getLong("extra_student_id")));
        } else {
            // -1L boxes to Long, which matches the cast in getExtraStudentId.
            courseEvaluationReportFragmentArgs.arguments.put("extra_student_id", -1L);
        }
        return courseEvaluationReportFragmentArgs;
    }

    public String getExtraEvaluationSerialNo() {
        return (String) this.arguments.get("extra_evaluation_serial_no");
    }

    public long getExtraStudentId() {
        return ((Long) this.arguments.get("extra_student_id")).longValue();
    }

    /**
     * Requires the exact class. It then compares the presence and value of the serial number,
     * null-safely, and then the presence and value of the student id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CourseEvaluationReportFragmentArgs.class != obj.getClass()) {
            return false;
        }
        CourseEvaluationReportFragmentArgs courseEvaluationReportFragmentArgs = (CourseEvaluationReportFragmentArgs) obj;
        if (this.arguments.containsKey("extra_evaluation_serial_no") != courseEvaluationReportFragmentArgs.arguments.containsKey("extra_evaluation_serial_no")) {
            return false;
        }
        if (getExtraEvaluationSerialNo() != null ? !getExtraEvaluationSerialNo().equals(courseEvaluationReportFragmentArgs.getExtraEvaluationSerialNo()) : courseEvaluationReportFragmentArgs.getExtraEvaluationSerialNo() != null) {
            return false;
        }
        if (this.arguments.containsKey("extra_student_id") != courseEvaluationReportFragmentArgs.arguments.containsKey("extra_student_id") || getExtraStudentId() != courseEvaluationReportFragmentArgs.getExtraStudentId()) {
            return false;
        }
        return true;
    }

    /**
     * Starts from 1, mixes in the serial number hash (0 for null), then adds the student id folded
     * to an int by XORing its halves. For example, a null serial and id 5 give (0 + 31) * 31 + 5 =
     * 966.
     */
    @Override
    public int hashCode() {
        return (((getExtraEvaluationSerialNo() != null ? getExtraEvaluationSerialNo().hashCode() : 0) + 31) * 31) + ((int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32)));
    }

    @Override
    public String toString() {
        return new StringBuilder("CourseEvaluationReportFragmentArgs{extraEvaluationSerialNo=").append(getExtraEvaluationSerialNo()).append(", extraStudentId=").append(getExtraStudentId()).append("}").toString();
    }
}
