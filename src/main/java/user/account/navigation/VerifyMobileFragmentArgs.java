/*
 * Reads the isChangeMobile argument of the mobile verification screen from a navigation Bundle and
 * exposes it with value-based equals, hashCode and toString.
 */
package user.account.navigation;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class VerifyMobileFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static VerifyMobileFragmentArgs fromBundle(Bundle bundle) {
        VerifyMobileFragmentArgs verifyMobileFragmentArgs = new VerifyMobileFragmentArgs();
        // Gives the Bundle this class's class loader so it can unparcel its contents with the
        // app's classes.
        bundle.setClassLoader(VerifyMobileFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isChangeMobile")) {
            verifyMobileFragmentArgs.arguments.put("isChangeMobile", Boolean.valueOf(bundle.getBoolean("isChangeMobile")));
        } else {
            // An absent key means change-mobile mode, so navigating without arguments lands in
            // that mode.
            verifyMobileFragmentArgs.arguments.put("isChangeMobile", Boolean.TRUE);
        }
        return verifyMobileFragmentArgs;
    }

    public boolean isChangeMobile() {
        return ((Boolean) this.arguments.get("isChangeMobile")).booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VerifyMobileFragmentArgs.class != obj.getClass()) {
            return false;
        }
        VerifyMobileFragmentArgs verifyMobileFragmentArgs = (VerifyMobileFragmentArgs) obj;
        // fromBundle always puts the key, so for instances it builds only the value decides.
        if (this.arguments.containsKey("isChangeMobile") == verifyMobileFragmentArgs.arguments.containsKey("isChangeMobile") && isChangeMobile() == verifyMobileFragmentArgs.isChangeMobile()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Gives 32 for true and 31 for false.
        return 31 + (isChangeMobile() ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("VerifyMobileFragmentArgs{isChangeMobile=");
        builder.append(isChangeMobile());
        builder.append("}");
        return builder.toString();
    }
}
