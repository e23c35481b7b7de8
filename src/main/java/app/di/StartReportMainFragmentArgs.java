/*
 * Holds a student id, a focus coin count, the student's name and avatar strings, and a category id
 * for the navigation action R.id.startReportMainFragment. Values are boxed into a string-keyed map
 * on construction and read back through typed getters. getArguments turns that map into a Bundle
 * with matching key strings and types. equals, hashCode and toString read only through the
 * getters.
 */
package app.di;

import android.os.Bundle;

import java.util.HashMap;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import tech.velvivan.jalrivia.teacher.R;

@SuppressWarnings("unused")
public class StartReportMainFragmentArgs implements NavDirections {
  /**
   * Shared store for all five values; every getter, getArguments, equals and hashCode read it, and
   * because it is public, outside code can change it after construction.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Fills all five keys; the marker parameter is unread and serves only to tell this constructor
   * apart by type.
   */
  @SuppressWarnings("unchecked")
  public StartReportMainFragmentArgs(@NonNull long extraStudentId, @NonNull int extraFocusCoin, @NonNull String extraStudentName, @NonNull String extraStudentAvatar, @NonNull int extraCategoryId, ReportMainFragmentDirections marker) {
    // The id is autoboxed to Long and the integers to Integer; the getters' casts need exactly
    // these box types.
    this.arguments.put("extra_student_id", extraStudentId);
    this.arguments.put("extra_focus_coin", extraFocusCoin);
    // A null name or avatar throws IllegalArgumentException, and no object is returned.
    if (extraStudentName == null) {
      throw new IllegalArgumentException("Argument \"extra_student_name\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("extra_student_name", extraStudentName);
    if (extraStudentAvatar == null) {
      throw new IllegalArgumentException("Argument \"extra_student_avatar\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("extra_student_avatar", extraStudentAvatar);
    this.arguments.put("extra_category_id", extraCategoryId);
  }

  /**
   * The constructor ReportMainActivity calls; the marker is never read.
   */
  public StartReportMainFragmentArgs(long extraStudentId, int extraFocusCoin, @NonNull String extraStudentName, @NonNull String extraStudentAvatar, int extraCategoryId) {
    // Delegating keeps the null checks on name and avatar in one place.
    this(extraStudentId, extraFocusCoin, extraStudentName, extraStudentAvatar, extraCategoryId, null);
  }

  /**
   * Unboxes the stored value; a key removed from the public map would make this throw
   * NullPointerException.
   */
  @SuppressWarnings("unchecked")
  public long getExtraStudentId() {
    return (long) arguments.get("extra_student_id");
  }

  @SuppressWarnings("unchecked")
  public int getExtraFocusCoin() {
    return (int) arguments.get("extra_focus_coin");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getExtraStudentName() {
    return (String) arguments.get("extra_student_name");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getExtraStudentAvatar() {
    return (String) arguments.get("extra_student_avatar");
  }

  @SuppressWarnings("unchecked")
  public int getExtraCategoryId() {
    return (int) arguments.get("extra_category_id");
  }

  /**
   * Builds a new Bundle per call: putLong for the student id, putInt for focus coin and category
   * id, putString for name and avatar, each under the map's own key.
   */
  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Each key is copied only when present; a constructor-built map has all five.
    if (arguments.containsKey("extra_student_id")) {
      long extraStudentId = (long) arguments.get("extra_student_id");
      __result.putLong("extra_student_id", extraStudentId);
    }
    if (arguments.containsKey("extra_focus_coin")) {
      int extraFocusCoin = (int) arguments.get("extra_focus_coin");
      __result.putInt("extra_focus_coin", extraFocusCoin);
    }
    if (arguments.containsKey("extra_student_name")) {
      String extraStudentName = (String) arguments.get("extra_student_name");
      __result.putString("extra_student_name", extraStudentName);
    }
    if (arguments.containsKey("extra_student_avatar")) {
      String extraStudentAvatar = (String) arguments.get("extra_student_avatar");
      __result.putString("extra_student_avatar", extraStudentAvatar);
    }
    if (arguments.containsKey("extra_category_id")) {
      int extraCategoryId = (int) arguments.get("extra_category_id");
      __result.putInt("extra_category_id", extraCategoryId);
    }
    return __result;
  }

  /**
   * The action id also takes part in equals and hashCode.
   */
  @Override
  public int getActionId() {
    return R.id.startReportMainFragment;
  }

  /**
   * Requires the exact same class, then compares key presence and value for each of the five keys
   * in turn, and lastly the action id, stopping at the first mismatch.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    StartReportMainFragmentArgs that = (StartReportMainFragmentArgs) object;
    if (arguments.containsKey("extra_student_id") != that.arguments.containsKey("extra_student_id")) {
      return false;
    }
    if (getExtraStudentId() != that.getExtraStudentId()) {
      return false;
    }
    if (arguments.containsKey("extra_focus_coin") != that.arguments.containsKey("extra_focus_coin")) {
      return false;
    }
    if (getExtraFocusCoin() != that.getExtraFocusCoin()) {
      return false;
    }
    if (arguments.containsKey("extra_student_name") != that.arguments.containsKey("extra_student_name")) {
      return false;
    }
    // Null-aware: both null is equal, one null is not.
    if (getExtraStudentName() != null ? !getExtraStudentName().equals(that.getExtraStudentName()) : that.getExtraStudentName() != null) {
      return false;
    }
    if (arguments.containsKey("extra_student_avatar") != that.arguments.containsKey("extra_student_avatar")) {
      return false;
    }
    if (getExtraStudentAvatar() != null ? !getExtraStudentAvatar().equals(that.getExtraStudentAvatar()) : that.getExtraStudentAvatar() != null) {
      return false;
    }
    if (arguments.containsKey("extra_category_id") != that.arguments.containsKey("extra_category_id")) {
      return false;
    }
    if (getExtraCategoryId() != that.getExtraCategoryId()) {
      return false;
    }
    return getActionId() == that.getActionId();
  }

  /**
   * Combines values in equals order, so equal objects hash alike; from 1, a student id of 5 gives
   * 36, and a focus coin of 3 then gives 31*36+3 = 1119.
   */
  @Override
  public int hashCode() {
    int result = 1;
    // Upper and lower 32 bits of the long are xor-ed together before the cast to int.
    result = 31 * result + (int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32));
    result = 31 * result + getExtraFocusCoin();
    result = 31 * result + (getExtraStudentName() != null ? getExtraStudentName().hashCode() : 0);
    result = 31 * result + (getExtraStudentAvatar() != null ? getExtraStudentAvatar().hashCode() : 0);
    result = 31 * result + getExtraCategoryId();
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Lists the action id, then each value read through its getter.
    return "StartReportMainFragment(actionId=" + getActionId() + "){"
        + "extraStudentId=" + getExtraStudentId()
        + ", extraFocusCoin=" + getExtraFocusCoin()
        + ", extraStudentName=" + getExtraStudentName()
        + ", extraStudentAvatar=" + getExtraStudentAvatar()
        + ", extraCategoryId=" + getExtraCategoryId()
        + "}";
  }
}
