/*
 * Reacts to LiveData values for an AgoraRtmHelper, with kind choosing the stream. Kind 0 treats a
 * timer state of 0 as the end of the session: it releases the held TimerControl, marks the live
 * class service inactive, and publishes a finish push and the final stats. Any other kind writes
 * each incoming time into the helper's training stats and republishes them. Both paths call
 * setValue on the service's LiveData, which LiveData allows only on the main thread.
 */
package app.rtm;

import androidx.lifecycle.Observer;

import classroom.report.ControlItem;
import classroom.report.PushType;

import kotlin.jvm.internal.Intrinsics;

import liveclass.timer.TimerControl;

public final class TimerStateObserver implements Observer {
    // Selects which of the helper's observers this instance acts as.
    public final int kind;
    public final AgoraRtmHelper helper;

    public TimerStateObserver(AgoraRtmHelper agoraRtmHelper, int kind) {
        this.kind = kind;
        this.helper = agoraRtmHelper;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        AgoraRtmHelper agoraRtmHelper = this.helper;
        switch (kind) {
            case 0:
                Integer timerState = (Integer) obj;
                Intrinsics.checkNotNullParameter(agoraRtmHelper, "this$0");
                // A null or nonzero state is ignored, and only 0 runs the teardown below.
                if (timerState != null && timerState.intValue() == 0) {
                    TimerControl timerControl = agoraRtmHelper.heldResource;
                    if (timerControl != null) {
                        timerControl.release();
                    }
                    agoraRtmHelper.getLiveClassService().setActive(false);
                    agoraRtmHelper.getLiveClassService().pushTypeLiveData.setValue(PushType.FINISH_PUSH);
                    // The stats are republished even when trainingStats is null, so observers may
                    // receive null here.
                    agoraRtmHelper.getLiveClassService().trainingStatsLiveData.setValue(agoraRtmHelper.trainingStats);
                    return;
                }
                return;
            default:
                Integer time = (Integer) obj;
                Intrinsics.checkNotNullParameter(agoraRtmHelper, "this$0");
                ControlItem controlItem = agoraRtmHelper.trainingStats;
                if (controlItem != null) {
                    // Runs only when stats exist, and a null time throws here instead of being
                    // unboxed.
                    Intrinsics.checkNotNullExpressionValue(time, "time");
                    controlItem.setProgress(time.intValue());
                }
                // Published whether or not progress was updated, so observers always get the
                // current stats object.
                agoraRtmHelper.getLiveClassService().trainingStatsLiveData.setValue(agoraRtmHelper.trainingStats);
                return;
        }
    }
}
