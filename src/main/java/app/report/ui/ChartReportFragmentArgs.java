/*
 * Reads the chart report screen's navigation arguments out of a Bundle into a string-keyed map and
 * exposes them through typed getters. fromBundle fills all eight keys and uses a default for each
 * key the bundle lacks, so the unboxing getters find a value on any instance made by fromBundle.
 * equals, hashCode and toString all read through the same getters, so two instances parsed from
 * bundles with the same values compare equal and hash alike.
 */
package app.report.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ChartReportFragmentArgs implements NavArgs {
    /**
     * Holds one entry per argument, keyed by its bundle key. The map is public and mutable, so a
     * key removed later makes the matching primitive getter throw NullPointerException on
     * unboxing, and a value of the wrong type makes it throw ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    /**
     * No argument is required. An empty bundle yields the defaults: null record, null record id,
     * student id -1, training type 0, all four flags false and null homework day.
     */
    public static ChartReportFragmentArgs fromBundle(Bundle bundle) {
        ChartReportFragmentArgs chartReportFragmentArgs = new ChartReportFragmentArgs();
        // The class loader is set before any read so that the Parcelable under extra_chart_record
        // can be unmarshalled with this app's classes.
        bundle.setClassLoader(ChartReportFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("extra_chart_record")) {
            if (!Parcelable.class.isAssignableFrom(Parcelable.class) && !Serializable.class.isAssignableFrom(Parcelable.class)) {
                throw new UnsupportedOperationException(Parcelable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                // A value of another type under this key fails the cast with ClassCastException.
                chartReportFragmentArgs.arguments.put("extra_chart_record", (Parcelable) bundle.get("extra_chart_record"));
            }
        } else {
            chartReportFragmentArgs.arguments.put("extra_chart_record", null);
        }
        if (bundle.containsKey("extra_chart_record_id")) {
            // Bundle.getString returns null when the key holds a non-String value, so a present
            // key of the wrong type still stores null.
            chartReportFragmentArgs.arguments.put("extra_chart_record_id", bundle.getString("extra_chart_record_id"));
        } else {
            chartReportFragmentArgs.arguments.put("extra_chart_record_id", null);
        }
        if (bundle.containsKey("extra_student_id")) {
            // If the key is present but holds a non-long value, getLong returns 0 rather than -1,
            // so -1 only marks an absent key.
            chartReportFragmentArgs.arguments.put("extra_student_id", Long.valueOf(bundle.getLong("extra_student_id")));
        } else {
            // The literal is -1L so that it autoboxes to Long. A plain -1 would box to Integer and
            // make getExtraStudentId throw ClassCastException.
            chartReportFragmentArgs.arguments.put("extra_student_id", -1L);
        }
        if (bundle.containsKey("extra_training_type")) {
            chartReportFragmentArgs.arguments.put("extra_training_type", Integer.valueOf(bundle.getInt("extra_training_type")));
        } else {
            // 0 autoboxes to Integer, which matches the cast in getExtraTrainingType.
            chartReportFragmentArgs.arguments.put("extra_training_type", 0);
        }
        if (bundle.containsKey("extra_title_enable")) {
            chartReportFragmentArgs.arguments.put("extra_title_enable", Boolean.valueOf(bundle.getBoolean("extra_title_enable")));
        } else {
            chartReportFragmentArgs.arguments.put("extra_title_enable", Boolean.FALSE);
        }
        if (bundle.containsKey("extra_class_data_only")) {
            chartReportFragmentArgs.arguments.put("extra_class_data_only", Boolean.valueOf(bundle.getBoolean("extra_class_data_only")));
        } else {
            chartReportFragmentArgs.arguments.put("extra_class_data_only", Boolean.FALSE);
        }
        if (bundle.containsKey("extra_homework_day")) {
            chartReportFragmentArgs.arguments.put("extra_homework_day", bundle.getString("extra_homework_day"));
        } else {
            chartReportFragmentArgs.arguments.put("extra_homework_day", null);
        }
        if (bundle.containsKey("extra_continue_button_enable")) {
            chartReportFragmentArgs.arguments.put("extra_continue_button_enable", Boolean.valueOf(bundle.getBoolean("extra_continue_button_enable")));
        } else {
            chartReportFragmentArgs.arguments.put("extra_continue_button_enable", Boolean.FALSE);
        }
        return chartReportFragmentArgs;
    }

    /**
     * Returns whatever Parcelable the bundle carried, or null when the key was absent.
     */
    public Parcelable getExtraChartRecord() {
        return (Parcelable) this.arguments.get("extra_chart_record");
    }

    public String getExtraChartRecordId() {
        return (String) this.arguments.get("extra_chart_record_id");
    }

    /**
     * This getter and the other boolean, long and int getters unbox the stored value. After
     * fromBundle that value is always present, since every such key gets a default.
     */
    public boolean isExtraClassDataOnly() {
        return ((Boolean) this.arguments.get("extra_class_data_only")).booleanValue();
    }

    public boolean isExtraContinueButtonEnable() {
        return ((Boolean) this.arguments.get("extra_continue_button_enable")).booleanValue();
    }

    public String getExtraHomeworkDay() {
        return (String) this.arguments.get("extra_homework_day");
    }

    public long getExtraStudentId() {
        return ((Long) this.arguments.get("extra_student_id")).longValue();
    }

    public boolean isExtraTitleEnable() {
        return ((Boolean) this.arguments.get("extra_title_enable")).booleanValue();
    }

    public int getExtraTrainingType() {
        return ((Integer) this.arguments.get("extra_training_type")).intValue();
    }

    /**
     * Compares key presence and then value for each argument in declaration order and returns
     * false at the first difference. The presence checks only matter for maps changed after
     * fromBundle, since fromBundle puts every key.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals a
        // ChartReportFragmentArgs.
        if (obj == null || ChartReportFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ChartReportFragmentArgs chartReportFragmentArgs = (ChartReportFragmentArgs) obj;
        if (this.arguments.containsKey("extra_chart_record") != chartReportFragmentArgs.arguments.containsKey("extra_chart_record")) {
            return false;
        }
        // Null-safe comparison: two null records count as equal, while one null and one non-null
        // record count as different.
        if (getExtraChartRecord() != null ? !getExtraChartRecord().equals(chartReportFragmentArgs.getExtraChartRecord()) : chartReportFragmentArgs.getExtraChartRecord() != null) {
            return false;
        }
        if (this.arguments.containsKey("extra_chart_record_id") != chartReportFragmentArgs.arguments.containsKey("extra_chart_record_id")) {
            return false;
        }
        if (getExtraChartRecordId() != null ? !getExtraChartRecordId().equals(chartReportFragmentArgs.getExtraChartRecordId()) : chartReportFragmentArgs.getExtraChartRecordId() != null) {
            return false;
        }
        // Primitive arguments are compared with != after unboxing, so only their values matter.
        if (this.arguments.containsKey("extra_student_id") != chartReportFragmentArgs.arguments.containsKey("extra_student_id") || getExtraStudentId() != chartReportFragmentArgs.getExtraStudentId() || this.arguments.containsKey("extra_training_type") != chartReportFragmentArgs.arguments.containsKey("extra_training_type") || getExtraTrainingType() != chartReportFragmentArgs.getExtraTrainingType() || this.arguments.containsKey("extra_title_enable") != chartReportFragmentArgs.arguments.containsKey("extra_title_enable") || isExtraTitleEnable() != chartReportFragmentArgs.isExtraTitleEnable() || this.arguments.containsKey("extra_class_data_only") != chartReportFragmentArgs.arguments.containsKey("extra_class_data_only") || isExtraClassDataOnly() != chartReportFragmentArgs.isExtraClassDataOnly() || this.arguments.containsKey("extra_homework_day") != chartReportFragmentArgs.arguments.containsKey("extra_homework_day")) {
            return false;
        }
        if (getExtraHomeworkDay() != null ? !getExtraHomeworkDay().equals(chartReportFragmentArgs.getExtraHomeworkDay()) : chartReportFragmentArgs.getExtraHomeworkDay() != null) {
            return false;
        }
        if (this.arguments.containsKey("extra_continue_button_enable") != chartReportFragmentArgs.arguments.containsKey("extra_continue_button_enable") || isExtraContinueButtonEnable() != chartReportFragmentArgs.isExtraContinueButtonEnable()) {
            return false;
        }
        return true;
    }

    /**
     * Folds each argument into a running value with multiplier 31, starting from 1 (hence the +31
     * after the first field). Null objects count as 0, booleans as 1 or 0, and the long id as its
     * high and low halves XORed. For example, student id -1 contributes (int)(0xFFFFFFFF00000000)
     * = 0. It uses every field that equals compares.
     */
    @Override
    public int hashCode() {
        return (((((((((((((((getExtraChartRecord() != null ? getExtraChartRecord().hashCode() : 0) + 31) * 31) + (getExtraChartRecordId() != null ? getExtraChartRecordId().hashCode() : 0)) * 31) + ((int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32)))) * 31) + getExtraTrainingType()) * 31) + (isExtraTitleEnable() ? 1 : 0)) * 31) + (isExtraClassDataOnly() ? 1 : 0)) * 31) + (getExtraHomeworkDay() != null ? getExtraHomeworkDay().hashCode() : 0)) * 31) + (isExtraContinueButtonEnable() ? 1 : 0);
    }

    @Override
    public String toString() {
        // Lists the eight arguments in the same order as hashCode; null objects print as "null".
        return new StringBuilder("ChartReportFragmentArgs{extraChartRecord=").append(getExtraChartRecord()).append(", extraChartRecordId=").append(getExtraChartRecordId()).append(", extraStudentId=").append(getExtraStudentId()).append(", extraTrainingType=").append(getExtraTrainingType()).append(", extraTitleEnable=").append(isExtraTitleEnable()).append(", extraClassDataOnly=").append(isExtraClassDataOnly()).append(", extraHomeworkDay=").append(getExtraHomeworkDay()).append(", extraContinueButtonEnable=").append(isExtraContinueButtonEnable()).append("}").toString();
    }
}
