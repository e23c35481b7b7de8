/*
 * Drives a FenteraHybridActivity from two LiveData streams, with kind choosing the stream. Kind 0
 * shows or dismisses the loading dialog from a Boolean. Any other kind logs a URL and loads it
 * into the activity's WebView.
 */
package fentera;

import android.webkit.WebView;

import androidx.lifecycle.Observer;

import app.log.Logs;

import kotlin.jvm.internal.Intrinsics;

import tech.velvivan.jalrivia.course.fentera.FenteraHybridActivity;

public final class FenteraHybridObserver implements Observer {
    // Selects which of the activity's observers this instance acts as.
    public final int kind;
    public final FenteraHybridActivity activity;

    public FenteraHybridObserver(FenteraHybridActivity fenteraHybridActivity, int i) {
        this.kind = i;
        this.activity = fenteraHybridActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FenteraHybridActivity fenteraHybridActivity = this.activity;
        switch (i) {
            case 0:
                Boolean it = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fenteraHybridActivity, "this$0");
                // A null Boolean throws here rather than being treated as false.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    fenteraHybridActivity.showLoadingDialog();
                    return;
                } else {
                    fenteraHybridActivity.dismissLoadingDialog();
                    return;
                }
            default:
                String url = (String) obj;
                Intrinsics.checkNotNullParameter(fenteraHybridActivity, "this$0");
                StringBuilder message = new StringBuilder("FenteraHybridActivity url = ");
                // A null URL is replaced by an empty string, which is both logged and passed to
                // loadUrl.
                if (url == null) {
                    url = "";
                }
                message.append(url);
                Logs.debug(message.toString());
                WebView webView = fenteraHybridActivity.webView;
                if (webView != null) {
                    webView.loadUrl(url);
                    return;
                }
                // Reached only when webView was never assigned, and this helper throws, so control
                // never passes the next line.
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
        }
    }
}
