/*
 * Opens the screen registered under the given route path through ARouter's singleton, with no
 * extras.
 */
package app.focus.training;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Navigator {
    public static void navigateTo(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
