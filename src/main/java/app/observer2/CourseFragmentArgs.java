/*
 * Converts PromoteCourseFragment's navigation arguments between a Bundle and typed getters,
 * keeping them in a key-to-Integer map. fromBundle always puts both keys, so the getters read an
 * int after it. toBundle writes both keys back, using 0 for any that is missing.
 */
package app.observer2;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

/**
 * Arguments of PromoteCourseFragment: the page index (default PromoteCourseFragment.DEFAULT_INDEX,
 * 0) and the PromoteType code (default 0) that is forwarded to CourseMainActivity.
 */
public class CourseFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static CourseFragmentArgs fromBundle(Bundle bundle) {
        CourseFragmentArgs __result = new CourseFragmentArgs();
        // Set before reading so the bundle unparcels with this class's loader.
        bundle.setClassLoader(CourseFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("index")) {
            // Example: a bundle holding only index 2 yields index 2 and promoteType 0.
            __result.arguments.put("index", bundle.getInt("index"));
        } else {
            __result.arguments.put("index", 0);
        }
        if (bundle.containsKey("promoteType")) {
            __result.arguments.put("promoteType", bundle.getInt("promoteType"));
        } else {
            __result.arguments.put("promoteType", 0);
        }
        return __result;
    }

    public int getIndex() {
        // Unboxes the stored Integer; the key has to be in the map, as fromBundle ensures.
        return (int) arguments.get("index");
    }

    public int getPromoteType() {
        return (int) arguments.get("promoteType");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        __result.putInt("index", arguments.containsKey("index") ? (int) arguments.get("index") : 0);
        __result.putInt("promoteType", arguments.containsKey("promoteType") ? (int) arguments.get("promoteType") : 0);
        return __result;
    }

    @Override
    public String toString() {
        return "CourseFragmentArgs{index=" + getIndex() + ", promoteType=" + getPromoteType() + "}";
    }
}
