/*
 * Builds the arguments for the navigation action that opens the homework chart report. The
 * constructor supplies a required homework day, a student id, a training type and a title flag.
 * Four optional extras (chart record, chart record id, class-data-only flag, continue-button flag)
 * are left unset. getArguments copies the constructor values as stored and writes a default for
 * each optional key that is missing. The getters read the same map, and equals, hashCode and
 * toString combine the presence and value of all eight keys with the action id.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import tech.velvivan.jalrivia.teacher.R;

public class StartHomeworkChartReportFragmentArgs implements NavDirections {

    /**
     * Boxed values keyed by their Bundle key names. Only the four constructor keys are put here by
     * the shown code.
     */
    public final HashMap arguments = new HashMap();

    public StartHomeworkChartReportFragmentArgs(String extraHomeworkDay, long extraStudentId, int extraTrainingType, boolean extraTitleEnable, HistoryReportFragmentDirections.ArgsConstructorMarker marker) {
        // A null homework day is rejected up front, so getArguments writes a non-null String for
        // it on instances built here.
        if (extraHomeworkDay == null) {
            throw new IllegalArgumentException("Argument \"extra_homework_day\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("extra_homework_day", extraHomeworkDay);
        // The long, int and boolean are autoboxed here and unboxed again by casts in the getters
        // and in getArguments.
        this.arguments.put("extra_student_id", extraStudentId);
        this.arguments.put("extra_training_type", extraTrainingType);
        this.arguments.put("extra_title_enable", extraTitleEnable);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Constructor keys are copied only if present and get no default. The constructor sets all
        // four, so each one reaches the bundle.
        if (arguments.containsKey("extra_homework_day")) {
            __result.putString("extra_homework_day", (String) arguments.get("extra_homework_day"));
        }
        if (arguments.containsKey("extra_student_id")) {
            __result.putLong("extra_student_id", (long) arguments.get("extra_student_id"));
        }
        if (arguments.containsKey("extra_training_type")) {
            __result.putInt("extra_training_type", (int) arguments.get("extra_training_type"));
        }
        if (arguments.containsKey("extra_title_enable")) {
            __result.putBoolean("extra_title_enable", (boolean) arguments.get("extra_title_enable"));
        }
        if (arguments.containsKey("extra_chart_record")) {
            Class<Parcelable> __parcelableClass = Parcelable.class;
            Class<Parcelable> __parcelableOrSerializableClass = __parcelableClass;
            Parcelable parcelableExtraChartRecord = (Parcelable) arguments.get("extra_chart_record");
            // Parcelable.class is assignable from itself, so this test holds and the record is
            // written with putParcelable.
            if (Parcelable.class.isAssignableFrom(Parcelable.class) || parcelableExtraChartRecord == null) {
                __result.putParcelable("extra_chart_record", __parcelableClass.cast(parcelableExtraChartRecord));
            } else if (Serializable.class.isAssignableFrom(Parcelable.class)) {
                __result.putSerializable("extra_chart_record", (Serializable) Serializable.class.cast(parcelableExtraChartRecord));
            } else {
                throw new UnsupportedOperationException(__parcelableOrSerializableClass.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing chart record is written as null through putSerializable, so the key exists
            // in the bundle either way.
            __result.putSerializable("extra_chart_record", null);
        }
        if (arguments.containsKey("extra_chart_record_id")) {
            __result.putString("extra_chart_record_id", (String) arguments.get("extra_chart_record_id"));
        } else {
            // A missing chart record id becomes a null String, matching what getExtraChartRecordId
            // returns for it.
            __result.putString("extra_chart_record_id", null);
        }
        if (arguments.containsKey("extra_class_data_only")) {
            __result.putBoolean("extra_class_data_only", (boolean) arguments.get("extra_class_data_only"));
        } else {
            // Defaults to false, matching getExtraClassDataOnly when the key is absent.
            __result.putBoolean("extra_class_data_only", false);
        }
        if (arguments.containsKey("extra_continue_button_enable")) {
            __result.putBoolean("extra_continue_button_enable", (boolean) arguments.get("extra_continue_button_enable"));
        } else {
            // Defaults to false, matching getExtraContinueButtonEnable when the key is absent.
            __result.putBoolean("extra_continue_button_enable", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Parcelable getExtraChartRecord() {
        return (Parcelable) arguments.get("extra_chart_record");
    }

    @SuppressWarnings("unchecked")
    public String getExtraChartRecordId() {
        return (String) arguments.get("extra_chart_record_id");
    }

    @SuppressWarnings("unchecked")
    public boolean getExtraClassDataOnly() {
        // Boolean.TRUE.equals maps a missing entry to false instead of throwing on unboxing.
        return Boolean.TRUE.equals(arguments.get("extra_class_data_only"));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || StartHomeworkChartReportFragmentArgs.class != object.getClass()) {
            return false;
        }
        StartHomeworkChartReportFragmentArgs that = (StartHomeworkChartReportFragmentArgs) object;
        // Every key is compared for presence first and for value second, so any difference in
        // either makes the instances unequal.
        if (arguments.containsKey("extra_homework_day") != that.arguments.containsKey("extra_homework_day")) {
            return false;
        }
        if (getExtraHomeworkDay() != null ? !getExtraHomeworkDay().equals(that.getExtraHomeworkDay()) : that.getExtraHomeworkDay() != null) {
            return false;
        }
        if (arguments.containsKey("extra_student_id") != that.arguments.containsKey("extra_student_id")) {
            return false;
        }
        // Primitive comparison after unboxing. The constructor always stores the student id, so
        // the cast meets a Long.
        if (getExtraStudentId() != that.getExtraStudentId()) {
            return false;
        }
        if (arguments.containsKey("extra_training_type") != that.arguments.containsKey("extra_training_type")) {
            return false;
        }
        if (getExtraTrainingType() != that.getExtraTrainingType()) {
            return false;
        }
        if (arguments.containsKey("extra_title_enable") != that.arguments.containsKey("extra_title_enable")) {
            return false;
        }
        if (getExtraTitleEnable() != that.getExtraTitleEnable()) {
            return false;
        }
        if (arguments.containsKey("extra_chart_record") != that.arguments.containsKey("extra_chart_record")) {
            return false;
        }
        if (getExtraChartRecord() != null ? !getExtraChartRecord().equals(that.getExtraChartRecord()) : that.getExtraChartRecord() != null) {
            return false;
        }
        // For the optional record id, an absent key and a key stored with null are unequal because
        // of this presence check, even though both getters return null.
        if (arguments.containsKey("extra_chart_record_id") != that.arguments.containsKey("extra_chart_record_id")) {
            return false;
        }
        if (getExtraChartRecordId() != null ? !getExtraChartRecordId().equals(that.getExtraChartRecordId()) : that.getExtraChartRecordId() != null) {
            return false;
        }
        if (arguments.containsKey("extra_class_data_only") != that.arguments.containsKey("extra_class_data_only")) {
            return false;
        }
        if (getExtraClassDataOnly() != that.getExtraClassDataOnly()) {
            return false;
        }
        if (arguments.containsKey("extra_continue_button_enable") != that.arguments.containsKey("extra_continue_button_enable")) {
            return false;
        }
        return getExtraContinueButtonEnable() == that.getExtraContinueButtonEnable();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getExtraHomeworkDay() != null ? getExtraHomeworkDay().hashCode() : 0);
        // XOR of the high and low 32 bits folds the long into the hash. For example, -1L folds to
        // 0 and 1L << 32 folds to 1.
        result = 31 * result + (int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32));
        result = 31 * result + getExtraTrainingType();
        result = 31 * result + (getExtraTitleEnable() ? 1 : 0);
        // Absent optional extras each add 0, so several instances that equals tells apart by key
        // presence can share a hash.
        result = 31 * result + (getExtraChartRecord() != null ? getExtraChartRecord().hashCode() : 0);
        result = 31 * result + (getExtraChartRecordId() != null ? getExtraChartRecordId().hashCode() : 0);
        result = 31 * result + (getExtraClassDataOnly() ? 1 : 0);
        result = 31 * result + (getExtraContinueButtonEnable() ? 1 : 0);
        // The constant action id is added last, shifting every hash of this class by the same
        // amount.
        result = 31 * result + getActionId();
        return result;
    }

    @SuppressWarnings("unchecked")
    public String getExtraHomeworkDay() {
        return (String) arguments.get("extra_homework_day");
    }

    @SuppressWarnings("unchecked")
    public boolean getExtraContinueButtonEnable() {
        return Boolean.TRUE.equals(arguments.get("extra_continue_button_enable"));
    }

    @SuppressWarnings("unchecked")
    public long getExtraStudentId() {
        return (long) arguments.get("extra_student_id");
    }

    @SuppressWarnings("unchecked")
    public boolean getExtraTitleEnable() {
        // Unboxing cast; the constructor always stores this flag, so a Boolean is found.
        return (boolean) arguments.get("extra_title_enable");
    }

    @SuppressWarnings("unchecked")
    public int getExtraTrainingType() {
        return (int) arguments.get("extra_training_type");
    }

    @Override
    public String toString() {
        // Prints all eight getters, so unset optional keys show as null or false.
        return "StartHomeworkChartReportFragment(actionId=" + getActionId() + "){"
            + "extraHomeworkDay=" + getExtraHomeworkDay()
            + ", extraStudentId=" + getExtraStudentId()
            + ", extraTrainingType=" + getExtraTrainingType()
            + ", extraTitleEnable=" + getExtraTitleEnable()
            + ", extraChartRecord=" + getExtraChartRecord()
            + ", extraChartRecordId=" + getExtraChartRecordId()
            + ", extraClassDataOnly=" + getExtraClassDataOnly()
            + ", extraContinueButtonEnable=" + getExtraContinueButtonEnable()
            + "}";
    }

    @Override
    public int getActionId() {
        return R.id.startHomeworkChartReportFragment;
    }

}
