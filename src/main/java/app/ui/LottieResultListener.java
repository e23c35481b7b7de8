package app.ui;

import com.airbnb.lottie.LottieAnimationView;

import x2.o_2;

import zb.l_2;

public final class LottieResultListener implements o_2 {
    public final LottieAnimationView animationView;
    public final l_2 onResult;

    public LottieResultListener(LottieAnimationView animationView, l_2 onResult) {
        this.animationView = animationView;
        this.onResult = onResult;
    }

    @Override
    public final void a(Object result) {
        LottieAnimationView animationView = this.animationView;
        l_2 onResult = this.onResult;
        x2.g_2 composition = (x2.g_2) result;
        l4.c_2.h(animationView, "$this_loadLottieResource");
        l4.c_2.h(onResult, "$onResult");
        // A null result is ignored: the view keeps its composition and onResult is not called.
        if (composition != null) {
            animationView.setComposition(composition);
            // The composition is already on the view when the callback runs.
            onResult.invoke(composition);
        }
    }
}
