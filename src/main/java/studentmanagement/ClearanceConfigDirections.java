/*
 * Holds the arguments of one navigation to the clearance configuration screen in a map, and turns
 * them into the Bundle the navigation component passes along with R.id.action_clearance_config.
 * The constructor fills both keys, so every instance carries student_id and student_nickname. The
 * getters, getArguments, equals, hashCode and toString all read that same map.
 */
package studentmanagement;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import app.di.ArgsConstructorMarker;
import tech.velvivan.jalrivia.teacher.R;

/**
 * Navigation action R.id.action_clearance_config to the clearance configuration screen, carrying
 * the keys ClearanceConfigFragmentArgs requires: student_id and a non-null student_nickname.
 */
public class ClearanceConfigDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ClearanceConfigDirections(long studentId, String studentNickname, ArgsConstructorMarker marker) {
        // The long is boxed to a Long here; getStudentId and getArguments unbox it again with a
        // (long) cast.
        this.arguments.put("student_id", studentId);
        // A null nickname is rejected before it reaches the map, so getStudentNickname never
        // returns null.
        if (studentNickname == null) {
            throw new IllegalArgumentException("Argument \"student_nickname\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("student_nickname", studentNickname);
    }

    public long getStudentId() {
        return (long) arguments.get("student_id");
    }

    public String getStudentNickname() {
        return (String) arguments.get("student_nickname");
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Only keys present in the map are copied, under the same names and types the target
        // screen reads.
        if (arguments.containsKey("student_id")) {
            __result.putLong("student_id", (long) arguments.get("student_id"));
        }
        if (arguments.containsKey("student_nickname")) {
            __result.putString("student_nickname", (String) arguments.get("student_nickname"));
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_clearance_config;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ClearanceConfigDirections that = (ClearanceConfigDirections) object;
        // Two directions are equal when they carry the same argument values for the same action,
        // which matches what hashCode combines.
        return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
        return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
        return "ActionClearanceConfig(actionId=" + getActionId() + "){studentId=" + getStudentId()
                + ", studentNickname=" + getStudentNickname() + "}";
    }
}
