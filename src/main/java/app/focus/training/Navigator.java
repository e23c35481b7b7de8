package app.focus.training;

import router.RouterHelper;

/**
 * Builds a route for the given path and navigates at once, with no extras.
 */
public final class Navigator {
    public static void navigateTo(String path) {
        RouterHelper.getInstance().build(path).navigation();
    }
}
