/*
 * Describes the navigation action that reaches password management from the mobile verification
 * screen, carrying isOldPasswordKnown, account and captcha in a map. It mirrors
 * StartManagePasswordDirections except for the action id. The same three bundle keys and defaults
 * therefore reach ManagePasswordFragmentArgs.fromBundle on the other side. Callers fill arguments
 * before navigating, because getArguments and getActionId are read at navigate time.
 */
package user.account.navigation;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import tech.velvivan.jalrivia.teacher.R;

public class StartManagePasswordFromVerifyMobileDirections implements NavDirections {
    /**
     * Empty after construction; isOldPasswordKnown() and the methods built on it expect that key
     * to have been put.
     */
    public final HashMap arguments;

    public StartManagePasswordFromVerifyMobileDirections() {
        this.arguments = new HashMap();
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A caller that sets only account and captcha sends isOldPasswordKnown as false.
        if (this.arguments.containsKey("isOldPasswordKnown")) {
            bundle.putBoolean("isOldPasswordKnown", ((Boolean) this.arguments.get("isOldPasswordKnown")).booleanValue());
        } else {
            bundle.putBoolean("isOldPasswordKnown", false);
        }
        if (this.arguments.containsKey("account")) {
            bundle.putString("account", (String) this.arguments.get("account"));
        } else {
            // Unset strings are written as explicit nulls, so the key is still present in the
            // bundle.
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
        if (obj == null || StartManagePasswordFromVerifyMobileDirections.class != obj.getClass()) {
            return false;
        }
        StartManagePasswordFromVerifyMobileDirections startManagePasswordFromVerifyMobileDirections = (StartManagePasswordFromVerifyMobileDirections) obj;
        // Key presence is checked before values, so a key left unset and one set to null make the
        // objects unequal.
        if (this.arguments.containsKey("isOldPasswordKnown") != startManagePasswordFromVerifyMobileDirections.arguments.containsKey("isOldPasswordKnown") || isOldPasswordKnown() != startManagePasswordFromVerifyMobileDirections.isOldPasswordKnown() || this.arguments.containsKey("account") != startManagePasswordFromVerifyMobileDirections.arguments.containsKey("account")) {
            return false;
        }
        if (getAccount() == null ? startManagePasswordFromVerifyMobileDirections.getAccount() != null : !getAccount().equals(startManagePasswordFromVerifyMobileDirections.getAccount())) {
            return false;
        }
        if (this.arguments.containsKey("captcha") != startManagePasswordFromVerifyMobileDirections.arguments.containsKey("captcha")) {
            return false;
        }
        // Two null captchas are equal; otherwise String.equals decides.
        if (getCaptcha() == null ? startManagePasswordFromVerifyMobileDirections.getCaptcha() == null : getCaptcha().equals(startManagePasswordFromVerifyMobileDirections.getCaptcha())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the three values and then the action id: for false, null and null, (0+31)*31 =
        // 961, 961*31 = 29791, then 29791*31 = 923521 plus the action id.
        return (((((((isOldPasswordKnown() ? 1 : 0) + 31) * 31) + (getAccount() != null ? getAccount().hashCode() : 0)) * 31) + (getCaptcha() != null ? getCaptcha().hashCode() : 0)) * 31) + getActionId();
    }

    @Override
    public int getActionId() {
        // Differs from the id in StartManagePasswordDirections, so hashCode and toString differ
        // between the two classes even when their values are equal.
        return R.id.startManagePasswordFragmentFromVerifyMobile;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StartManagePasswordFragmentFromVerifyMobile(actionId=").append(R.id.startManagePasswordFragmentFromVerifyMobile).append("){isOldPasswordKnown=");
        builder.append(isOldPasswordKnown());
        builder.append(", account=");
        builder.append(getAccount());
        builder.append(", captcha=");
        builder.append(getCaptcha());
        builder.append("}");
        return builder.toString();
    }
}
