/*
 * Reacts to race data for the race screen through one LiveData Observer whose `which` value picks
 * the branch. Branch 0 creates the car views from the first non-empty user list and then ignores
 * later lists. Every other value reads the per-group focus list. While training has started, the
 * highest focus sets the background speed and the music volume, each car's speed is set from the
 * group at the same position, and the focus of non-bot cars is added to `activity.groupScores`.
 * Both branches share `activity.carViews`, so the focus list must never be longer than that list.
 */
package game.race;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.componentbase.data.model.GroupFocus;
import tech.velvivan.jalrivia.course.game.race.RaceGameActivity;
import tech.velvivan.jalrivia.course.game.race.RaceGameSurfaceView;
import tech.velvivan.jalrivia.teacher.R;

public final class RaceGameFocusObserver implements Observer {
    /**
     * Chosen by the creator: 0 routes to car creation, and any other value routes to focus
     * handling.
     */
    public final int which;
    public final RaceGameActivity activity;

    public RaceGameFocusObserver(RaceGameActivity raceGameActivity, int i) {
        this.which = i;
        this.activity = raceGameActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.which) {
            case 0: {
                RaceGameActivity activity = this.activity;
                List users = (List) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Car views are built only once. A later emission with a different user count does
                // not add or remove cars.
                if (activity.carViews.isEmpty()) {
                    activity.addCarViews(users.size());
                    return;
                }
                return;
            }
            default: {
                RaceGameActivity activity = this.activity;
                List<GroupFocus> list = (List) obj;
                int i = RaceGameActivity.CAR_WIDTH;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Before training starts, focus updates are dropped entirely, so no speed, volume
                // or score changes.
                if (activity.isTrainingStarted()) {
                    Intrinsics.checkNotNullExpressionValue(list, "focusData");
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator<GroupFocus> focusIterator = list.iterator();
                    while (focusIterator.hasNext()) {
                        arrayList.add(Float.valueOf(focusIterator.next().getFocus()));
                    }
                    // Highest focus among all groups, or null when there is no group
                    Iterator maxIterator = arrayList.iterator();
                    Float maxFocus;
                    // An empty focus list leaves `maxFocus` null, so speed and volume keep their
                    // previous values.
                    if (!maxIterator.hasNext()) {
                        maxFocus = null;
                    } else {
                        float max = ((Number) maxIterator.next()).floatValue();
                        while (maxIterator.hasNext()) {
                            max = Math.max(max, ((Number) maxIterator.next()).floatValue());
                        }
                        maxFocus = max;
                    }
                    if (maxFocus != null) {
                        float floatValue = maxFocus.floatValue();
                        // Focus is divided by 100. For focuses 40, 85 and 60 the maximum is 85, so
                        // the background speed is 0.85 and the volume is 0.85.
                        float f = floatValue / 100.0f;
                        ((RaceGameSurfaceView) activity.findViewById(R.id.surfaceview_background)).setSpeed(floatValue / 100.0f);
                        activity.getMusicPlayer().setVolume(f);
                    }
                    int index = 0;
                    // Groups and cars are paired by position, so the group at index 2 drives
                    // `carViews.get(2)`. A list longer than `carViews` makes `get` throw.
                    for (Object item : list) {
                        int next = index + 1;
                        // `index` only turns negative on int overflow. In that case
                        // `throwIndexOverflow` raises an exception instead of using a bad index.
                        if (index >= 0) {
                            GroupFocus groupFocus = (GroupFocus) item;
                            activity.carViews.get(index).setSpeed(groupFocus.getFocus());
                            // Bot cars still move but never add to `groupScores`.
                            if (!activity.carViews.get(index).getBot()) {
                                String groupName = groupFocus.getGroupName();
                                HashMap<String, Double> hashMap = activity.groupScores;
                                Double d = hashMap.get(groupName);
                                // A group name not yet in the map starts from 0.
                                if (d == null) {
                                    d = Double.valueOf(0.0d);
                                }
                                // Scores add up with each emission. Group "A" with focus 40 and
                                // then 50 ends at 90, so totals depend on how often focus is
                                // pushed.
                                hashMap.put(groupName, Double.valueOf(d.doubleValue() + ((double) groupFocus.getFocus())));
                            }
                            index = next;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
