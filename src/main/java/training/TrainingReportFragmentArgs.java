/*
 * Keeps navigation arguments in a raw map keyed by their bundle keys. fromBundle checks and fills
 * the map, the getters cast the entries back, and toBundle writes them out. extra_chart_record_id
 * is required and must not be null, while extra_student_id falls back to -1 both when read and
 * when written. An instance made by fromBundle therefore turns back into a bundle with both keys.
 */
package training;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

/**
 * Arguments of the promote report destination, written by StartTrainingReportFragmentArgs: the
 * chart record id and the student id (read as userId; -1 when absent).
 */
public class TrainingReportFragmentArgs implements NavArgs {
    /**
     * Values are stored boxed, a String and a Long, and the getters cast them back.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static TrainingReportFragmentArgs fromBundle(Bundle bundle) {
        TrainingReportFragmentArgs __result = new TrainingReportFragmentArgs();
        // Set before any read, so values are unparcelled with the app's class loader.
        bundle.setClassLoader(TrainingReportFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw IllegalArgumentException.
        if (bundle.containsKey("extra_chart_record_id")) {
            String extraChartRecordId = bundle.getString("extra_chart_record_id");
            if (extraChartRecordId == null) {
                throw new IllegalArgumentException("Argument \"extra_chart_record_id\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("extra_chart_record_id", extraChartRecordId);
        } else {
            throw new IllegalArgumentException("Required argument \"extra_chart_record_id\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("extra_student_id")) {
            // Stored boxed as a Long, which the unboxing cast in getUserId expects.
            __result.arguments.put("extra_student_id", bundle.getLong("extra_student_id"));
        } else {
            __result.arguments.put("extra_student_id", -1L);
        }
        return __result;
    }

    public String getExtraChartRecordId() {
        return (String) arguments.get("extra_chart_record_id");
    }

    /**
     * On an instance not filled by fromBundle, the entry is absent and unboxing null throws
     * NullPointerException.
     */
    public long getUserId() {
        return (long) arguments.get("extra_student_id");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The key is only written when present, so an empty instance gives a bundle without it.
        if (arguments.containsKey("extra_chart_record_id")) {
            __result.putString("extra_chart_record_id", (String) arguments.get("extra_chart_record_id"));
        }
        if (arguments.containsKey("extra_student_id")) {
            __result.putLong("extra_student_id", (long) arguments.get("extra_student_id"));
        } else {
            __result.putLong("extra_student_id", -1L);
        }
        return __result;
    }

    @Override
    public String toString() {
        // Goes through the getters, so it throws in the same cases as getUserId.
        return "TrainingReportFragmentArgs{extraChartRecordId=" + getExtraChartRecordId() + ", userId=" + getUserId() + "}";
    }
}
