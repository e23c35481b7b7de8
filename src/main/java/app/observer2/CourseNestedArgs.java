/*
 * Converts CourseNestedFragment's single navigation argument between a Bundle and a typed getter,
 * storing it in a key-to-Integer map under the same key the bundle uses.
 */
package app.observer2;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

/**
 * Arguments of CourseNestedFragment: the index into the course's nested list, sent by
 * CourseMainActivity.navigateToNestedCourse as "extras_course_index" (default 0).
 */
public class CourseNestedArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static CourseNestedArgs fromBundle(Bundle bundle) {
        CourseNestedArgs __result = new CourseNestedArgs();
        bundle.setClassLoader(CourseNestedArgs.class.getClassLoader());
        // A missing key stores 0, so a bundle without it opens the first nested course and
        // getExtrasCourseIndex never unboxes null.
        if (bundle.containsKey("extras_course_index")) {
            __result.arguments.put("extras_course_index", bundle.getInt("extras_course_index"));
        } else {
            __result.arguments.put("extras_course_index", 0);
        }
        return __result;
    }

    public int getExtrasCourseIndex() {
        return (int) arguments.get("extras_course_index");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes 0 when the map lacks the key, so the bundle always carries it.
        __result.putInt("extras_course_index", arguments.containsKey("extras_course_index") ? (int) arguments.get("extras_course_index") : 0);
        return __result;
    }

    @Override
    public String toString() {
        return "CourseNestedArgs{extrasCourseIndex=" + getExtrasCourseIndex() + "}";
    }
}
