/*
 * Describes the navigation action that opens password management, carrying isOldPasswordKnown,
 * account and captcha. Callers put values into arguments, and the navigation controller then reads
 * getActionId and getArguments to build the destination bundle. The bundle keys match those
 * ManagePasswordFragmentArgs.fromBundle reads back. Keys left unset go into the bundle as false or
 * null.
 */
package user.account.navigation;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import tech.velvivan.jalrivia.teacher.R;

public class StartManagePasswordDirections implements NavDirections {
    /**
     * Starts empty; isOldPasswordKnown() and the equals, hashCode and toString that call it expect
     * that key to have been put first, as AccountSecurityClickListener does.
     */
    public final HashMap arguments;

    public StartManagePasswordDirections() {
        this.arguments = new HashMap();
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Writes every key even when it is unset, so the receiving side always finds all three.
        if (this.arguments.containsKey("isOldPasswordKnown")) {
            bundle.putBoolean("isOldPasswordKnown", ((Boolean) this.arguments.get("isOldPasswordKnown")).booleanValue());
        } else {
            bundle.putBoolean("isOldPasswordKnown", false);
        }
        if (this.arguments.containsKey("account")) {
            bundle.putString("account", (String) this.arguments.get("account"));
        } else {
            bundle.putString("account", (String) null);
        }
        if (this.arguments.containsKey("captcha")) {
            bundle.putString("captcha", (String) this.arguments.get("captcha"));
        } else {
            bundle.putString("captcha", (String) null);
        }
        return bundle;
    }

    public String getAccount() {
        return (String) this.arguments.get("account");
    }

    public String getCaptcha() {
        return (String) this.arguments.get("captcha");
    }

    public boolean isOldPasswordKnown() {
        return ((Boolean) this.arguments.get("isOldPasswordKnown")).booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || StartManagePasswordDirections.class != obj.getClass()) {
            return false;
        }
        StartManagePasswordDirections startManagePasswordDirections = (StartManagePasswordDirections) obj;
        // Presence is compared along with value, so an unset key differs from one explicitly set
        // to null.
        if (this.arguments.containsKey("isOldPasswordKnown") != startManagePasswordDirections.arguments.containsKey("isOldPasswordKnown") || isOldPasswordKnown() != startManagePasswordDirections.isOldPasswordKnown() || this.arguments.containsKey("account") != startManagePasswordDirections.arguments.containsKey("account")) {
            return false;
        }
        if (getAccount() == null ? startManagePasswordDirections.getAccount() != null : !getAccount().equals(startManagePasswordDirections.getAccount())) {
            return false;
        }
        if (this.arguments.containsKey("captcha") != startManagePasswordDirections.arguments.containsKey("captcha")) {
            return false;
        }
        if (getCaptcha() == null ? startManagePasswordDirections.getCaptcha() == null : getCaptcha().equals(startManagePasswordDirections.getCaptcha())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same scheme as the args class with the action id folded in: for true, null and null,
        // 30752*31 plus the action id.
        return (((((((isOldPasswordKnown() ? 1 : 0) + 31) * 31) + (getAccount() != null ? getAccount().hashCode() : 0)) * 31) + (getCaptcha() != null ? getCaptcha().hashCode() : 0)) * 31) + getActionId();
    }

    @Override
    public int getActionId() {
        // Resource id of the navigation action, which NavController uses to find the destination.
        return R.id.startManagePasswordFragment;
    }

    @Override
    public String toString() {
        // Includes the action id so log output tells this action apart from the one that starts
        // from mobile verification.
        StringBuilder builder = new StringBuilder("StartManagePasswordFragment(actionId=").append(R.id.startManagePasswordFragment).append("){isOldPasswordKnown=");
        builder.append(isOldPasswordKnown());
        builder.append(", account=");
        builder.append(getAccount());
        builder.append(", captcha=");
        builder.append(getCaptcha());
        builder.append("}");
        return builder.toString();
    }
}
