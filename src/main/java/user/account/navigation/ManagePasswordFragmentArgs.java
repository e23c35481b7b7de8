/*
 * Rebuilds the arguments of the password management screen from a navigation Bundle and exposes
 * them through typed getters. fromBundle fills all three keys, using false for isOldPasswordKnown
 * and null for account and captcha when the Bundle lacks them, so the getters can rely on a
 * complete map. equals, hashCode and toString read the same three values. As a result, two
 * instances built from bundles with the same values compare equal and hash alike.
 */
package user.account.navigation;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class ManagePasswordFragmentArgs implements NavArgs {
    /**
     * Holds the three argument values keyed by their bundle names; fromBundle is the only writer
     * shown.
     */
    public final HashMap arguments = new HashMap();

    public static ManagePasswordFragmentArgs fromBundle(Bundle bundle) {
        ManagePasswordFragmentArgs managePasswordFragmentArgs = new ManagePasswordFragmentArgs();
        // Gives the Bundle this class's class loader so it can unparcel its contents with the
        // app's classes.
        bundle.setClassLoader(ManagePasswordFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isOldPasswordKnown")) {
            managePasswordFragmentArgs.arguments.put("isOldPasswordKnown", Boolean.valueOf(bundle.getBoolean("isOldPasswordKnown")));
        } else {
            managePasswordFragmentArgs.arguments.put("isOldPasswordKnown", Boolean.FALSE);
        }
        if (bundle.containsKey("account")) {
            managePasswordFragmentArgs.arguments.put("account", bundle.getString("account"));
        } else {
            managePasswordFragmentArgs.arguments.put("account", (Object) null);
        }
        if (bundle.containsKey("captcha")) {
            managePasswordFragmentArgs.arguments.put("captcha", bundle.getString("captcha"));
        } else {
            managePasswordFragmentArgs.arguments.put("captcha", (Object) null);
        }
        return managePasswordFragmentArgs;
    }

    public String getAccount() {
        return (String) this.arguments.get("account");
    }

    public String getCaptcha() {
        return (String) this.arguments.get("captcha");
    }

    public boolean isOldPasswordKnown() {
        // Unboxes the stored Boolean; fromBundle always stores one, so instances it built never
        // yield null here.
        return ((Boolean) this.arguments.get("isOldPasswordKnown")).booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ManagePasswordFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ManagePasswordFragmentArgs managePasswordFragmentArgs = (ManagePasswordFragmentArgs) obj;
        // Compares whether each key is present as well as its value, so a key missing on one side
        // and set to null on the other still counts as unequal.
        if (this.arguments.containsKey("isOldPasswordKnown") != managePasswordFragmentArgs.arguments.containsKey("isOldPasswordKnown") || isOldPasswordKnown() != managePasswordFragmentArgs.isOldPasswordKnown() || this.arguments.containsKey("account") != managePasswordFragmentArgs.arguments.containsKey("account")) {
            return false;
        }
        if (getAccount() == null ? managePasswordFragmentArgs.getAccount() != null : !getAccount().equals(managePasswordFragmentArgs.getAccount())) {
            return false;
        }
        if (this.arguments.containsKey("captcha") != managePasswordFragmentArgs.arguments.containsKey("captcha")) {
            return false;
        }
        // Two null captchas count as equal; otherwise String.equals decides.
        if (getCaptcha() == null ? managePasswordFragmentArgs.getCaptcha() == null : getCaptcha().equals(managePasswordFragmentArgs.getCaptcha())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the values 31-wise: for true, null and null it gives (1+31)*31 = 992, then 992*31
        // = 30752.
        return (((((isOldPasswordKnown() ? 1 : 0) + 31) * 31) + (getAccount() != null ? getAccount().hashCode() : 0)) * 31) + (getCaptcha() != null ? getCaptcha().hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ManagePasswordFragmentArgs{isOldPasswordKnown=");
        builder.append(isOldPasswordKnown());
        builder.append(", account=");
        builder.append(getAccount());
        builder.append(", captcha=");
        builder.append(getCaptcha());
        builder.append("}");
        return builder.toString();
    }
}
