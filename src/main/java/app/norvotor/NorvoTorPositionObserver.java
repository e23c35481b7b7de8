/*
 * Moves a view along one axis whenever a LiveData of floats changes. index fixes the axis at
 * construction: 0 drives setX and any other value drives setY, so one class serves both position
 * streams.
 */
package app.norvotor;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import tech.velvivan.base.ui.norvotor.BaseNorvoTor;

public final class NorvoTorPositionObserver implements Observer<Float> {
    public final BaseNorvoTor ball;
    public final int index;

    public NorvoTorPositionObserver(BaseNorvoTor ball, int index) {
        this.index = index;
        this.ball = ball;
    }

    @Override
    public final void onChanged(Float newItem) {

        // Both branches reject a null Float in the non-null check before any position is set.
        switch (index) {
            // x
            case 0: {
                View this$0 = ball;
                Float it = newItem;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                this$0.setX(it);
            }
            break;
            // y
            default: {
                View this$0 = ball;
                Float it = newItem;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                this$0.setY(it);
            }
        }
    }
}
