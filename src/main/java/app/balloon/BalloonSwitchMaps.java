/*
 * Lookup tables that turn Balloon library enum constants into fixed small integers, so a switch
 * can branch on table[constant.ordinal()] with case labels 1 to 4 for arrow sides or 1 to 3 for
 * animations, whatever order the enums declare their constants in. Every table is filled once, in
 * the static initializer, when the class first loads. Any constant that is not assigned keeps the
 * default 0, which a switch sends to its default branch. The three ArrowOrientation tables hold
 * identical mappings.
 */
package app.balloon;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.BalloonAnimation;

public final class BalloonSwitchMaps {
    /**
     * Sized from values().length, so every ordinal is a valid index even if the enum has more
     * constants than the four mapped here.
     */
    public static final int[] $SwitchMap$com$skydoves$balloon$ArrowOrientation = new int[ArrowOrientation.values().length];
    public static final int[] $SwitchMap$com$skydoves$balloon$ArrowOrientation$;
    public static final int[] $SwitchMap$com$skydoves$balloon$ArrowOrientation$$;
    public static final int[] $SwitchMap$com$skydoves$balloon$BalloonAnimation;

    static {
        ArrowOrientation bottom = ArrowOrientation.BOTTOM;
        // Mapping is BOTTOM 1, TOP 2, LEFT 3, RIGHT 4; a switch reading this table for TOP takes
        // case 2.
        $SwitchMap$com$skydoves$balloon$ArrowOrientation[bottom.ordinal()] = 1;
        ArrowOrientation top = ArrowOrientation.TOP;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation[top.ordinal()] = 2;
        ArrowOrientation left = ArrowOrientation.LEFT;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation[left.ordinal()] = 3;
        ArrowOrientation right = ArrowOrientation.RIGHT;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation[right.ordinal()] = 4;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$ = new int[ArrowOrientation.values().length];
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$[bottom.ordinal()] = 1;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$[top.ordinal()] = 2;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$[left.ordinal()] = 3;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$[right.ordinal()] = 4;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$ = new int[ArrowOrientation.values().length];
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$[bottom.ordinal()] = 1;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$[top.ordinal()] = 2;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$[left.ordinal()] = 3;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$[right.ordinal()] = 4;
        $SwitchMap$com$skydoves$balloon$BalloonAnimation = new int[BalloonAnimation.values().length];
        // Only ELASTIC, CIRCULAR and FADE get codes 1 to 3; any other BalloonAnimation constant
        // reads 0.
        $SwitchMap$com$skydoves$balloon$BalloonAnimation[BalloonAnimation.ELASTIC.ordinal()] = 1;
        $SwitchMap$com$skydoves$balloon$BalloonAnimation[BalloonAnimation.CIRCULAR.ordinal()] = 2;
        $SwitchMap$com$skydoves$balloon$BalloonAnimation[BalloonAnimation.FADE.ordinal()] = 3;
    }
}
