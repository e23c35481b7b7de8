/*
 * Decides on each global layout pass whether the soft keyboard is up by comparing the root view's
 * height with the visible window frame, then runs one of two callbacks. One of the callbacks runs
 * on every pass, not only when the state flips.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final View rootView;
   public final kotlin.jvm.functions.Function0 onShow;
   public final kotlin.jvm.functions.Function0 onHide;

   public KeyboardVisibilityListener(View rootView, kotlin.jvm.functions.Function0 onShow, kotlin.jvm.functions.Function0 onHide) {
      this.rootView = rootView;
      this.onShow = onShow;
      this.onHide = onHide;
   }

   @Override
   public final void onGlobalLayout() {
      View rootView = this.rootView;
      kotlin.jvm.functions.Function0 onShow = this.onShow;
      kotlin.jvm.functions.Function0 onHide = this.onHide;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rootView, "$rootView");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onShow, "$onShow");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onHide, "$onHide");
      Rect rect = new Rect();
      rootView.getWindowVisibleDisplayFrame(rect);
      // Example: a root 2000 px tall with a 1200 px frame leaves 800 px hidden and calls onShow,
      // while a 1900 px frame leaves 100 px hidden and calls onHide.
      int height = rect.height();
      // More than 200 px hidden from the visible frame counts as the keyboard being shown.
      if (rootView.getHeight() - height > 200) {
         onShow.invoke();
      } else {
         onHide.invoke();
      }
   }
}
