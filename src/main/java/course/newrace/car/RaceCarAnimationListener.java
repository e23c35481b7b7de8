/*
 * Moves a view along a straight path on each frame of a value animation. Each update sets the
 * translation to the animated fraction times the travel distance, plus a start offset. That offset
 * is read fresh from the racing car's X and the main car's distance on every frame, so the path
 * follows the race as it moves.
 */
package course.newrace.car;

import android.animation.ValueAnimator;
import android.view.View;

import tech.velvivan.jalrivia.course.game.newrace.NewRaceCarView;
import tech.velvivan.jalrivia.course.game.newrace.NewRaceGameActivity;
import tech.velvivan.jalrivia.teacher.R;

import kotlin.jvm.internal.Intrinsics;

public final class RaceCarAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public final NewRaceGameActivity activity;

    public final float baseX;

    public final float distanceX;

    public final float baseY;

    public final float distanceY;

    public final float bottomOffset;

    public RaceCarAnimationListener(View view, NewRaceGameActivity activity, float baseX, float distanceX, float baseY, float distanceY, float bottomOffset) {
        this.view = view;
        this.activity = activity;
        this.baseX = baseX;
        this.distanceX = distanceX;
        this.baseY = baseY;
        this.distanceY = distanceY;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.view;
        NewRaceGameActivity activity = this.activity;
        float baseX = this.baseX;
        float distanceX = this.distanceX;
        float baseY = this.baseY;
        float distanceY = this.distanceY;
        float bottomOffset = this.bottomOffset;
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Example: racing car X 300, baseX 100, distanceX 200 and fraction 0.5 give translationX
        // 0.5 × 200 + 200 = 300.
        float startX = ((NewRaceCarView) activity.findViewById(R.id.racing_car)).getX() - baseX;
        view.setTranslationX(valueAnimator.getAnimatedFraction() * distanceX + startX);
        float startY = -activity.getRaceViewModel().getCarInfo().getMainCarDistance() + baseY;
        // bottomOffset is added on every frame, shifting the whole vertical path by a constant.
        view.setTranslationY(valueAnimator.getAnimatedFraction() * distanceY + startY + bottomOffset);
    }

}
