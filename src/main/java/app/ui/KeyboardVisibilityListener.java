package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final View rootView;
   public final zb.a_2 onShow;
   public final zb.a_2 onHide;

   public KeyboardVisibilityListener(View rootView, zb.a_2 onShow, zb.a_2 onHide) {
      this.rootView = rootView;
      this.onShow = onShow;
      this.onHide = onHide;
   }

   @Override
   public final void onGlobalLayout() {
      // Runs on every global layout, so onShow or onHide can fire repeatedly without any change in
      // state.
      View rootView = this.rootView;
      zb.a_2 onShow = this.onShow;
      zb.a_2 onHide = this.onHide;
      l4.c_2.h(rootView, "$rootView");
      l4.c_2.h(onShow, "$onShow");
      l4.c_2.h(onHide, "$onHide");
      Rect rect = new Rect();
      rootView.getWindowVisibleDisplayFrame(rect);
      // The visible frame excludes the area the window cannot show, so the height difference is in
      // raw pixels, not density-scaled.
      int height = rect.height();
      // More than 200 px hidden from the visible frame counts as the keyboard being shown.
      if (rootView.getHeight() - height > 200) {
         onShow.e();
      } else {
         onHide.e();
      }
   }
}
