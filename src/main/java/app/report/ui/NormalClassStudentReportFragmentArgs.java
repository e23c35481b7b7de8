/*
 * Carries the class sequence and student id arguments of the normal class student report screen.
 * fromBundle reads both from a Bundle, or defaults them, into a string-keyed map. The getters
 * unbox from that map, and equals, hashCode and toString are built on the getters.
 */
package app.report.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NormalClassStudentReportFragmentArgs implements NavArgs {
    public final HashMap values;

    public NormalClassStudentReportFragmentArgs() {
        this.values = new HashMap();
    }

    public static NormalClassStudentReportFragmentArgs fromBundle(Bundle bundle) {
        NormalClassStudentReportFragmentArgs normalClassStudentReportFragmentArgs = new NormalClassStudentReportFragmentArgs();
        bundle.setClassLoader(NormalClassStudentReportFragmentArgs.class.getClassLoader());
        // Class sequence defaults to 0 when absent. A present key holding another type also reads
        // as 0 through Bundle.getLong.
        if (bundle.containsKey("extra_class_seq")) {
            long classSeq = bundle.getLong("extra_class_seq");
            normalClassStudentReportFragmentArgs.values.put("extra_class_seq", Long.valueOf(classSeq));
        } else {
            normalClassStudentReportFragmentArgs.values.put("extra_class_seq", 0L);
        }
        if (bundle.containsKey("extra_student_id")) {
            long studentId = bundle.getLong("extra_student_id");
            normalClassStudentReportFragmentArgs.values.put("extra_student_id", Long.valueOf(studentId));
        } else {
            // A missing student id is stored as -1.
            normalClassStudentReportFragmentArgs.values.put("extra_student_id", -1L);
        }
        return normalClassStudentReportFragmentArgs;
    }

    public long getExtraClassSeq() {
        return ((Long) this.values.get("extra_class_seq")).longValue();
    }

    public long getExtraStudentId() {
        return ((Long) this.values.get("extra_student_id")).longValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NormalClassStudentReportFragmentArgs normalClassStudentReportFragmentArgs = (NormalClassStudentReportFragmentArgs) obj;
        // Compares key presence and then value for each field. Instances built by fromBundle
        // always hold both keys, so only the values decide.
        return this.values.containsKey("extra_class_seq") == normalClassStudentReportFragmentArgs.values.containsKey("extra_class_seq") && getExtraClassSeq() == normalClassStudentReportFragmentArgs.getExtraClassSeq() && this.values.containsKey("extra_student_id") == normalClassStudentReportFragmentArgs.values.containsKey("extra_student_id") && getExtraStudentId() == normalClassStudentReportFragmentArgs.getExtraStudentId();
    }

    @Override
    public int hashCode() {
        // Example: class sequence 0 and student id -1 give (0 + 31) * 31 + 0 = 961. Here -1 XOR
        // its unsigned upper half leaves the low 32 bits zero.
        return (((((int) (getExtraClassSeq() ^ (getExtraClassSeq() >>> 32))) + 31) * 31) + ((int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32))));
    }

    @Override
    public String toString() {
        return "NormalClassStudentReportFragmentArgs{extraClassSeq=" + getExtraClassSeq() + ", extraStudentId=" + getExtraStudentId() + "}";
    }
}
