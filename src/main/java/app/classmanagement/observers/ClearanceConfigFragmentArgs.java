/*
 * Holds the navigation arguments for the clearance configuration screen in a map keyed by argument
 * name, filled by fromBundle from a navigation Bundle. fromBundle requires both a long student_id
 * and a non-null student_nickname and throws IllegalArgumentException otherwise, so instances
 * built that way always hold both keys. The getters, equals, hashCode and toString all read back
 * from that map.
 */
package app.classmanagement.observers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ClearanceConfigFragmentArgs implements NavArgs {
        /**
         * Values are stored boxed (Long and String); an instance made with the public constructor
         * starts with an empty map.
         */
        public final HashMap arguments = new HashMap();

        public ClearanceConfigFragmentArgs() {
        }

        @SuppressWarnings("unchecked")
        public static ClearanceConfigFragmentArgs fromBundle(Bundle bundle) {
                ClearanceConfigFragmentArgs __result = new ClearanceConfigFragmentArgs();
                // The class loader is set before any read so the Bundle can unparcel its contents
                // with this class's loader.
                bundle.setClassLoader(ClearanceConfigFragmentArgs.class.getClassLoader());
                if (bundle.containsKey("student_id")) {
                        long studentId;
                        studentId = bundle.getLong("student_id");
                        __result.arguments.put("student_id", studentId);
                } else {
                        throw new IllegalArgumentException("Required argument \"student_id\" is missing and does not have an android:defaultValue");
                }
                if (bundle.containsKey("student_nickname")) {
                        String studentNickname;
                        studentNickname = bundle.getString("student_nickname");
                        if (studentNickname == null) {
                                throw new IllegalArgumentException("Argument \"student_nickname\" is marked as non-null but was passed a null value.");
                        }
                        __result.arguments.put("student_nickname", studentNickname);
                } else {
                        throw new IllegalArgumentException("Required argument \"student_nickname\" is missing and does not have an android:defaultValue");
                }
                return __result;
        }

        public long getStudentId() {
                // Unboxes the stored Long, so this throws NullPointerException if student_id was
                // never put, as with an instance from the no-arg constructor.
                return (long) arguments.get("student_id");
        }

        @SuppressWarnings("unchecked")
        public String getStudentNickname() {
                return (String) arguments.get("student_nickname");
        }

        /**
         * The name ClearanceConfigFragment reads for the title; same value as the nickname.
         */
        public String getStudentName() {
                return getStudentNickname();
        }

        @Override
        public boolean equals(Object object) {
                if (this == object) {
                        return true;
                }
                if (object == null || ClearanceConfigFragmentArgs.class != object.getClass()) {
                        return false;
                }
                ClearanceConfigFragmentArgs that = (ClearanceConfigFragmentArgs) object;
                // Key presence is compared before the value, so two instances differ when only one
                // of them carries the argument.
                if (arguments.containsKey("student_id") != that.arguments.containsKey("student_id")) {
                        return false;
                }
                if (getStudentId() != that.getStudentId()) {
                        return false;
                }
                if (arguments.containsKey("student_nickname") != that.arguments.containsKey("student_nickname")) {
                        return false;
                }
                if (getStudentNickname() != null ? !getStudentNickname().equals(that.getStudentNickname()) : that.getStudentNickname() != null) {
                        return false;
                }
                return true;
        }

        @Override
        public int hashCode() {
                int result = 1;
                // Folds the 64-bit id into an int by XORing its high and low halves; for id 5 that
                // gives 5, so result becomes 31 * 1 + 5 = 36 before the nickname step computes 31
                // * 36 plus the nickname's hash.
                result = 31 * result + (int) (getStudentId() ^ (getStudentId() >>> 32));
                // A null nickname contributes 0, matching equals, which treats two null nicknames
                // as equal.
                result = 31 * result + (getStudentNickname() != null ? getStudentNickname().hashCode() : 0);
                return result;
        }

        @Override
        public String toString() {
                return "ClearanceConfigFragmentArgs{" +
                        "studentId=" + getStudentId() +
                        ", studentNickname=" + getStudentNickname() +
                        "}";
        }
}
