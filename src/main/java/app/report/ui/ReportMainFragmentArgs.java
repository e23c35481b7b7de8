/*
 * Holds the report main screen's navigation arguments in a string-keyed map. fromBundle copies
 * five keys from a Bundle, or stores a default for each missing one. The getters cast or unbox
 * from the map, and equals, hashCode and toString are built on those getters, so they share the
 * same keys and defaults.
 */
package app.report.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ReportMainFragmentArgs implements NavArgs {
    /**
     * Keys are the argument names, and values are boxed Integer, Long or String. An instance from
     * the bare constructor is empty, and its numeric getters then throw NullPointerException when
     * unboxing.
     */
    public final HashMap values;

    public ReportMainFragmentArgs() {
        this.values = new HashMap();
    }

    /**
     * For an empty Bundle this yields category 0, student id -1, focus coin 0, and a single space
     * for both name and avatar.
     */
    public static ReportMainFragmentArgs fromBundle(Bundle bundle) {
        ReportMainFragmentArgs reportMainFragmentArgs = new ReportMainFragmentArgs();
        bundle.setClassLoader(ReportMainFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("extra_category_id")) {
            // Bundle.getInt returns 0 when the key holds another type, which matches this key's
            // missing-key default.
            int categoryId = bundle.getInt("extra_category_id");
            reportMainFragmentArgs.values.put("extra_category_id", Integer.valueOf(categoryId));
        } else {
            reportMainFragmentArgs.values.put("extra_category_id", 0);
        }
        if (bundle.containsKey("extra_student_id")) {
            long studentId = bundle.getLong("extra_student_id");
            reportMainFragmentArgs.values.put("extra_student_id", Long.valueOf(studentId));
        } else {
            reportMainFragmentArgs.values.put("extra_student_id", -1L);
        }
        if (bundle.containsKey("extra_focus_coin")) {
            int focusCoin = bundle.getInt("extra_focus_coin");
            reportMainFragmentArgs.values.put("extra_focus_coin", Integer.valueOf(focusCoin));
        } else {
            reportMainFragmentArgs.values.put("extra_focus_coin", 0);
        }
        if (bundle.containsKey("extra_student_name")) {
            String studentName = bundle.getString("extra_student_name");
            // A present key mapped to null throws IllegalArgumentException instead of falling back
            // to the single-space default.
            if (studentName == null) {
                throw new IllegalArgumentException("Argument \"extra_student_name\" is marked as non-null but was passed a null value.");
            }
            reportMainFragmentArgs.values.put("extra_student_name", studentName);
        } else {
            reportMainFragmentArgs.values.put("extra_student_name", " ");
        }
        if (bundle.containsKey("extra_student_avatar")) {
            String studentAvatar = bundle.getString("extra_student_avatar");
            // Uses the same rule for the avatar: a present null throws, and an absent key becomes
            // a single space.
            if (studentAvatar == null) {
                throw new IllegalArgumentException("Argument \"extra_student_avatar\" is marked as non-null but was passed a null value.");
            }
            reportMainFragmentArgs.values.put("extra_student_avatar", studentAvatar);
        } else {
            reportMainFragmentArgs.values.put("extra_student_avatar", " ");
        }
        return reportMainFragmentArgs;
    }

    public int getExtraCategoryId() {
        return ((Integer) this.values.get("extra_category_id")).intValue();
    }

    public int getExtraFocusCoin() {
        return ((Integer) this.values.get("extra_focus_coin")).intValue();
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ReportMainFragmentArgs reportMainFragmentArgs = (ReportMainFragmentArgs) obj;
        // Numeric fields are compared by key presence and value; the name's presence is checked
        // here too. The strings themselves are compared with null-tolerant equals below.
        if (this.values.containsKey("extra_category_id") != reportMainFragmentArgs.values.containsKey("extra_category_id") || getExtraCategoryId() != reportMainFragmentArgs.getExtraCategoryId() || this.values.containsKey("extra_student_id") != reportMainFragmentArgs.values.containsKey("extra_student_id") || getExtraStudentId() != reportMainFragmentArgs.getExtraStudentId() || this.values.containsKey("extra_focus_coin") != reportMainFragmentArgs.values.containsKey("extra_focus_coin") || getExtraFocusCoin() != reportMainFragmentArgs.getExtraFocusCoin() || this.values.containsKey("extra_student_name") != reportMainFragmentArgs.values.containsKey("extra_student_name")) {
            return false;
        }
        if (getExtraStudentName() == null ? reportMainFragmentArgs.getExtraStudentName() != null : !getExtraStudentName().equals(reportMainFragmentArgs.getExtraStudentName())) {
            return false;
        }
        if (this.values.containsKey("extra_student_avatar") != reportMainFragmentArgs.values.containsKey("extra_student_avatar")) {
            return false;
        }
        return getExtraStudentAvatar() == null ? reportMainFragmentArgs.getExtraStudentAvatar() == null : getExtraStudentAvatar().equals(reportMainFragmentArgs.getExtraStudentAvatar());
    }

    @Override
    public int hashCode() {
        // A 31-based polynomial over category, folded student id, focus coin, name and avatar. The
        // defaults trace as (0 + 31) * 31 = 961, then 961, 29791, 923521, 923553 after the first
        // space (hash 32), 28630143, and 28630175. Larger inputs wrap on int overflow.
        return ((((((((getExtraCategoryId() + 31) * 31) + ((int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32)))) * 31) + getExtraFocusCoin()) * 31) + (getExtraStudentName() != null ? getExtraStudentName().hashCode() : 0)) * 31) + (getExtraStudentAvatar() != null ? getExtraStudentAvatar().hashCode() : 0);
    }

    @Override
    public String toString() {
        // Formats the getter values, so it throws the same way they do on a missing numeric key.
        return "ReportMainFragmentArgs{extraCategoryId=" + getExtraCategoryId() + ", extraStudentId=" + getExtraStudentId() + ", extraFocusCoin=" + getExtraFocusCoin() + ", extraStudentName=" + getExtraStudentName() + ", extraStudentAvatar=" + getExtraStudentAvatar() + "}";
    }
}
