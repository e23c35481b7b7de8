/*
 * Holds the seven values for the navigation action R.id.startHistoryReportFragment: a student id,
 * three integer type codes, the student's name and avatar strings, and a focus coin count. The
 * constructor boxes them into one string-keyed map and the typed getters cast them back out.
 * getArguments copies the same keys into an Android Bundle for the navigation library. equals,
 * hashCode and toString all read through the getters, so they reflect whatever the map holds.
 */
package app.di;

import android.os.Bundle;

import java.util.HashMap;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import tech.velvivan.jalrivia.teacher.R;

@SuppressWarnings("unused")
public class StartHistoryReportFragmentArgs implements NavDirections {
  /**
   * Raw map from argument key to boxed value, and the only store every getter, getArguments,
   * equals and hashCode read; it is public and mutable, so outside code can change it after
   * construction.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Fills all seven keys; the trailing marker parameter is never read and only selects this
   * constructor by its type.
   */
  @SuppressWarnings("unchecked")
  public StartHistoryReportFragmentArgs(@NonNull long extraStudentId, @NonNull int extraTrainingTypeInt, @NonNull int extraPromoteTypeInt, @NonNull int extraEvaluationTypeInt, @NonNull String extraStudentName, @NonNull String extraStudentAvatar, @NonNull int extraFocusCoin, StartHistoryReportMarker marker) {
    // Primitives are autoboxed to Long and Integer here, and the getters depend on exactly those
    // box types, since casting an Integer to long throws ClassCastException.
    this.arguments.put("extra_student_id", extraStudentId);
    this.arguments.put("extra_training_type_int", extraTrainingTypeInt);
    this.arguments.put("extra_promote_type_int", extraPromoteTypeInt);
    this.arguments.put("extra_evaluation_type_int", extraEvaluationTypeInt);
    // Only the two reference arguments can be null, so only they are checked; a null name or
    // avatar throws IllegalArgumentException and no object is returned.
    if (extraStudentName == null) {
      throw new IllegalArgumentException("Argument \"extra_student_name\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("extra_student_name", extraStudentName);
    if (extraStudentAvatar == null) {
      throw new IllegalArgumentException("Argument \"extra_student_avatar\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("extra_student_avatar", extraStudentAvatar);
    this.arguments.put("extra_focus_coin", extraFocusCoin);
  }

  /**
   * Each getter unboxes the stored value; if the key were removed from the public map, unboxing
   * null would throw NullPointerException.
   */
  @SuppressWarnings("unchecked")
  public long getExtraStudentId() {
    return (long) arguments.get("extra_student_id");
  }

  @SuppressWarnings("unchecked")
  public int getExtraTrainingTypeInt() {
    return (int) arguments.get("extra_training_type_int");
  }

  @SuppressWarnings("unchecked")
  public int getExtraPromoteTypeInt() {
    return (int) arguments.get("extra_promote_type_int");
  }

  @SuppressWarnings("unchecked")
  public int getExtraEvaluationTypeInt() {
    return (int) arguments.get("extra_evaluation_type_int");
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
  public int getExtraFocusCoin() {
    return (int) arguments.get("extra_focus_coin");
  }

  /**
   * Builds a new Bundle on each call with the same key strings, using putLong for the id, putInt
   * for the integers and putString for the strings, so the reader must fetch each key with the
   * matching type.
   */
  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // A key is copied only if present; a map filled by the constructor has all seven, so the
    // Bundle gets seven entries.
    if (arguments.containsKey("extra_student_id")) {
      long extraStudentId = (long) arguments.get("extra_student_id");
      __result.putLong("extra_student_id", extraStudentId);
    }
    if (arguments.containsKey("extra_training_type_int")) {
      int extraTrainingTypeInt = (int) arguments.get("extra_training_type_int");
      __result.putInt("extra_training_type_int", extraTrainingTypeInt);
    }
    if (arguments.containsKey("extra_promote_type_int")) {
      int extraPromoteTypeInt = (int) arguments.get("extra_promote_type_int");
      __result.putInt("extra_promote_type_int", extraPromoteTypeInt);
    }
    if (arguments.containsKey("extra_evaluation_type_int")) {
      int extraEvaluationTypeInt = (int) arguments.get("extra_evaluation_type_int");
      __result.putInt("extra_evaluation_type_int", extraEvaluationTypeInt);
    }
    if (arguments.containsKey("extra_student_name")) {
      String extraStudentName = (String) arguments.get("extra_student_name");
      __result.putString("extra_student_name", extraStudentName);
    }
    if (arguments.containsKey("extra_student_avatar")) {
      String extraStudentAvatar = (String) arguments.get("extra_student_avatar");
      __result.putString("extra_student_avatar", extraStudentAvatar);
    }
    if (arguments.containsKey("extra_focus_coin")) {
      int extraFocusCoin = (int) arguments.get("extra_focus_coin");
      __result.putInt("extra_focus_coin", extraFocusCoin);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.startHistoryReportFragment;
  }

  /**
   * Equal only for the same class with matching key presence, matching values and the same action
   * id, checked key by key and returning at the first difference.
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
    StartHistoryReportFragmentArgs that = (StartHistoryReportFragmentArgs) object;
    if (arguments.containsKey("extra_student_id") != that.arguments.containsKey("extra_student_id")) {
      return false;
    }
    if (getExtraStudentId() != that.getExtraStudentId()) {
      return false;
    }
    if (arguments.containsKey("extra_training_type_int") != that.arguments.containsKey("extra_training_type_int")) {
      return false;
    }
    if (getExtraTrainingTypeInt() != that.getExtraTrainingTypeInt()) {
      return false;
    }
    if (arguments.containsKey("extra_promote_type_int") != that.arguments.containsKey("extra_promote_type_int")) {
      return false;
    }
    if (getExtraPromoteTypeInt() != that.getExtraPromoteTypeInt()) {
      return false;
    }
    if (arguments.containsKey("extra_evaluation_type_int") != that.arguments.containsKey("extra_evaluation_type_int")) {
      return false;
    }
    if (getExtraEvaluationTypeInt() != that.getExtraEvaluationTypeInt()) {
      return false;
    }
    if (arguments.containsKey("extra_student_name") != that.arguments.containsKey("extra_student_name")) {
      return false;
    }
    // Null-aware comparison: two nulls count as equal, a null on one side only as different.
    if (getExtraStudentName() != null ? !getExtraStudentName().equals(that.getExtraStudentName()) : that.getExtraStudentName() != null) {
      return false;
    }
    if (arguments.containsKey("extra_student_avatar") != that.arguments.containsKey("extra_student_avatar")) {
      return false;
    }
    if (getExtraStudentAvatar() != null ? !getExtraStudentAvatar().equals(that.getExtraStudentAvatar()) : that.getExtraStudentAvatar() != null) {
      return false;
    }
    if (arguments.containsKey("extra_focus_coin") != that.arguments.containsKey("extra_focus_coin")) {
      return false;
    }
    if (getExtraFocusCoin() != that.getExtraFocusCoin()) {
      return false;
    }
    return getActionId() == that.getActionId();
  }

  /**
   * Folds the values and the action id in the same order equals checks them, so equal objects hash
   * alike; from 1, a student id of 5 gives 31*1+5 = 36, then a training type of 2 gives 31*36+2 =
   * 1118.
   */
  @Override
  public int hashCode() {
    int result = 1;
    // The long is folded to an int by xor-ing its upper 32 bits onto its lower 32 bits; for an id
    // of 5 the upper half is zero, so this adds 5.
    result = 31 * result + (int) (getExtraStudentId() ^ (getExtraStudentId() >>> 32));
    result = 31 * result + getExtraTrainingTypeInt();
    result = 31 * result + getExtraPromoteTypeInt();
    result = 31 * result + getExtraEvaluationTypeInt();
    result = 31 * result + (getExtraStudentName() != null ? getExtraStudentName().hashCode() : 0);
    result = 31 * result + (getExtraStudentAvatar() != null ? getExtraStudentAvatar().hashCode() : 0);
    result = 31 * result + getExtraFocusCoin();
    result = 31 * result + getActionId();
    return result;
  }

  /**
   * Shows the action id, then every value read through the getters.
   */
  @Override
  public String toString() {
    return "StartHistoryReportFragment(actionId=" + getActionId() + "){"
        + "extraStudentId=" + getExtraStudentId()
        + ", extraTrainingTypeInt=" + getExtraTrainingTypeInt()
        + ", extraPromoteTypeInt=" + getExtraPromoteTypeInt()
        + ", extraEvaluationTypeInt=" + getExtraEvaluationTypeInt()
        + ", extraStudentName=" + getExtraStudentName()
        + ", extraStudentAvatar=" + getExtraStudentAvatar()
        + ", extraFocusCoin=" + getExtraFocusCoin()
        + "}";
  }
}
