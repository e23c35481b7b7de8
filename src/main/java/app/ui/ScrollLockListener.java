/*
 * Pins a WebView at its top-left corner by scrolling it back to 0,0 whenever a scroll change is
 * reported.
 */
package app.ui;

import android.view.View;
import android.webkit.WebView;

public final class ScrollLockListener implements View.OnScrollChangeListener {
   public final WebView webView;

   public ScrollLockListener(WebView webView) {
      this.webView = webView;
   }

   @Override
   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      WebView webView = this.webView;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "$this_setNonScroll");
      // Acts on the stored WebView, whatever view reported the scroll.
      webView.scrollTo(0, 0);
   }
}
