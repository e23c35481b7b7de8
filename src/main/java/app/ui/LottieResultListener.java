/*
 * Applies a loaded Lottie composition to its animation view and then passes it to a callback.
 */
package app.ui;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import kotlin.jvm.functions.Function1;

public final class LottieResultListener implements LottieListener<LottieComposition> {
    public final LottieAnimationView animationView;
    public final Function1 onResult;

    public LottieResultListener(LottieAnimationView animationView, Function1 onResult) {
        this.animationView = animationView;
        this.onResult = onResult;
    }

    @Override
    public final void onResult(LottieComposition result) {
        LottieAnimationView animationView = this.animationView;
        Function1 onResult = this.onResult;
        LottieComposition composition = result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animationView, "$this_loadLottieResource");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onResult, "$onResult");
        // A null result is ignored, so the view keeps its current composition and the callback
        // does not run.
        if (composition != null) {
            // The view is updated first, so the callback sees the composition already applied.
            animationView.setComposition(composition);
            onResult.invoke(composition);
        }
    }
}
