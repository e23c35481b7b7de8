/*
 * On every CarInfo update, shifts the main racing car and two bot cars sideways as each one
 * reaches its next Edge from edges. For each car, one Ref holder keeps the next Edge to reach and
 * another keeps its round count. Both live outside the observer, so the values persist between
 * updates and stay visible to whoever built them. When a car's distance passes the edge's distance
 * plus round times the map distance, its X is animated over 500 ms toward a spot set by the edge.
 * The holder then moves to the following edge, wrapping to the first and counting a new round.
 */
package course.newrace.car;

import android.view.ViewPropertyAnimator;

import androidx.lifecycle.Observer;

import java.util.List;

import coroutine.DimenUtils;

import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import tech.velvivan.jalrivia.course.game.newrace.BotCarView;
import tech.velvivan.jalrivia.course.game.newrace.NewRaceCarView;
import tech.velvivan.jalrivia.course.game.newrace.NewRaceGameActivity;
import tech.velvivan.jalrivia.teacher.R;

import kotlin.jvm.internal.Intrinsics;

public final class RaceUpdateObserver implements Observer {

    public final NewRaceGameActivity activity;

    /**
     * A null edge in any of these holders skips that car's check; the round counts are kept as
     * floats and multiplied by the map distance.
     */
    public final ObjectRef nextMainEdge;
    public final ObjectRef nextLeftEdge;
    public final ObjectRef nextRightEdge;
    public final FloatRef mainRound;
    public final List edges;
    public final FloatRef leftRound;
    public final FloatRef rightRound;

    @Override
    public final void onChanged(Object t) {
        ObjectRef nextMainEdge = this.nextMainEdge;
        ObjectRef nextLeftEdge = this.nextLeftEdge;
        ObjectRef nextRightEdge = this.nextRightEdge;
        NewRaceGameActivity activity = this.activity;
        FloatRef mainRound = this.mainRound;
        List edges = this.edges;
        FloatRef leftRound = this.leftRound;
        FloatRef rightRound = this.rightRound;
        // The observed value must be a CarInfo; anything else makes this cast throw
        // ClassCastException.
        CarInfo carInfo = (CarInfo) t;
        Intrinsics.checkNotNullParameter(nextMainEdge, "$nextMainEdge");
        Intrinsics.checkNotNullParameter(nextLeftEdge, "$nextLeftEdge");
        Intrinsics.checkNotNullParameter(nextRightEdge, "$nextRightEdge");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(mainRound, "$mainRound");
        Intrinsics.checkNotNullParameter(edges, "$edges");
        Intrinsics.checkNotNullParameter(leftRound, "$leftRound");
        Intrinsics.checkNotNullParameter(rightRound, "$rightRound");
        Edge edge = (Edge) nextMainEdge.element;
        if (edge != null) {
            float mainDistance = carInfo.getMainCarDistance();
            Intrinsics.checkNotNullParameter(activity, "<this>");
            float screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            // The main car's distance is measured from the screen bottom by adding the screen
            // height minus the car's top Y. Example: distance 1000, screen height 1920 and car Y
            // 1500 give 1000 + 420 = 1420.
            mainDistance = mainDistance + screenHeight - ((NewRaceCarView) activity.findViewById(R.id.racing_car)).getY();
            float round = mainRound.element;
            // Subtracting round times the map distance maps the total travelled back onto one lap.
            // Example: map distance 5000, round 1 and an edge at 300 fire once the adjusted
            // distance reaches 5300.
            if (mainDistance - activity.getRaceViewModel().getMapConfig().getMapDistance() * round >= edge.getDistance()) {
                ViewPropertyAnimator animator = ((NewRaceCarView) activity.findViewById(R.id.racing_car)).animate();
                float carX = ((NewRaceCarView) activity.findViewById(R.id.racing_car)).getX();
                // The car shifts by the mean of the two edge changes: leftChange -40 and
                // rightChange 20 move it 10 pixels left.
                animator = animator.x((edge.getLeftChange() + edge.getRightChange()) / 2.0F + carX);
                animator.setDuration(500L);
                animator.start();
                // Move on to the next edge; wrapping around to the first one starts a new round
                int nextIndex = (edges.indexOf(edge) + 1) % edges.size();
                if (nextIndex == 0) {
                    ++mainRound.element;
                }

                nextMainEdge.element = edges.get(nextIndex);
            }
        }

        edge = (Edge) nextLeftEdge.element;
        if (edge != null) {
            float leftDistance = carInfo.getLeftCarDistance();
            // The bot cars use a fixed 340 dp offset instead of the screen-based one used for the
            // main car.
            float leftPosition = leftDistance + DimenUtils.dpToPx(activity, 340.0F);
            float edgeDistance = edge.getDistance();
            float round = leftRound.element;
            float mapDistance = activity.getRaceViewModel().getMapConfig().getMapDistance();
            if (leftPosition >= edgeDistance + round * mapDistance) {
                ViewPropertyAnimator animator = ((BotCarView) activity.findViewById(R.id.left_bot_car)).animate();
                float carX = ((BotCarView) activity.findViewById(R.id.left_bot_car)).getX();
                // The left bot lands a quarter of the edge width past leftChange: leftChange -40
                // and rightChange 40 give width 80, so X = carX + 20 - 40 = carX - 20.
                float edgeWidth = edge.getRightChange() - edge.getLeftChange();
                float targetX = carX + edgeWidth / 4.0F;
                animator = animator.x(targetX + edge.getLeftChange());
                animator.setDuration(500L);
                animator.start();
                // edges must not be empty, since a size of 0 makes the modulo throw. indexOf takes
                // the first equal edge, and an edge not in the list gives -1, so the next index is
                // 0 and a round is counted.
                int nextIndex = (edges.indexOf(edge) + 1) % edges.size();
                if (nextIndex == 0) {
                    ++leftRound.element;
                }

                nextLeftEdge.element = edges.get(nextIndex);
            }
        }

        edge = (Edge) nextRightEdge.element;
        if (edge != null) {
            float rightDistance = carInfo.getRightCarDistance();
            float rightPosition = rightDistance + DimenUtils.dpToPx(activity, 340.0F);
            float edgeDistance = edge.getDistance();
            float round = rightRound.element;
            float mapDistance = activity.getRaceViewModel().getMapConfig().getMapDistance();
            if (rightPosition >= edgeDistance + round * mapDistance) {
                ViewPropertyAnimator animator = ((BotCarView) activity.findViewById(R.id.right_bot_car)).animate();
                float carX = ((BotCarView) activity.findViewById(R.id.right_bot_car)).getX();
                float rightChange = edge.getRightChange();
                // The right bot lands three quarters of the width past leftChange: with the same
                // -40 and 40 that is carX + 60 - 40 = carX + 20, mirroring the left bot about the
                // main car's shift of zero.
                float targetX = carX + (rightChange - edge.getLeftChange()) / 4.0F * 3.0F;
                animator = animator.x(targetX + edge.getLeftChange());
                animator.setDuration(500L);
                animator.start();
                int nextIndex = (edges.indexOf(edge) + 1) % edges.size();
                if (nextIndex == 0) {
                    ++rightRound.element;
                }

                nextRightEdge.element = edges.get(nextIndex);
            }
        }
    }

    public RaceUpdateObserver(ObjectRef nextMainEdge, ObjectRef nextLeftEdge, ObjectRef nextRightEdge, NewRaceGameActivity activity, FloatRef mainRound, List edges, FloatRef leftRound, FloatRef rightRound) {
        this.nextMainEdge = nextMainEdge;
        this.nextLeftEdge = nextLeftEdge;
        this.nextRightEdge = nextRightEdge;
        this.activity = activity;
        this.mainRound = mainRound;
        this.edges = edges;
        this.leftRound = leftRound;
        this.rightRound = rightRound;
    }

    /** Takes the starting edges and steps as plain values and keeps each in its own holder. */
    public RaceUpdateObserver(Object nextMainEdge, Object nextLeftEdge, Object nextRightEdge, NewRaceGameActivity activity, float mainRound, List edges, float leftRound, float rightRound) {
        // Each value gets its own fresh holder, so the edge and round state starts out private to
        // this observer.
        this(objectRef(nextMainEdge), objectRef(nextLeftEdge), objectRef(nextRightEdge), activity, floatRef(mainRound), edges, floatRef(leftRound), floatRef(rightRound));
    }

    private static ObjectRef objectRef(Object value) {
        ObjectRef ref = new ObjectRef();
        ref.element = value;
        return ref;
    }

    private static FloatRef floatRef(float value) {
        FloatRef ref = new FloatRef();
        ref.element = value;
        return ref;
    }

}
