/*
 * Relays events from an Aliyun IPlayer to a FenteraVideoActivity, looking up the needed views by
 * id on each call. When the player is prepared, it hides the loading view, fills in the title and
 * duration, starts playback and starts the training task. On completion it resets the render view
 * before the activity handles the end. An error is logged, and a reset runnable is run on the UI
 * thread. Info events update the current or buffered position on the control view, and state
 * changes either launch a started coroutine on the control view or pause it.
 */
package fentera;

import android.view.View;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;

import app.aliyun.control.PlayerStartedCoroutine;
import app.log.Logs;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.tree2.ResetDragRunnable;

import tech.velvivan.base.ui.widget.FocusLoadingView;
import tech.velvivan.jalrivia.course.aliyun.AliyunControlView;
import tech.velvivan.jalrivia.course.aliyun.AliyunRenderView;
import tech.velvivan.jalrivia.course.fentera.FenteraVideoActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class FenteraVideoPlayerListener implements IPlayer.OnPreparedListener, IPlayer.OnCompletionListener, IPlayer.OnErrorListener, IPlayer.OnInfoListener, IPlayer.OnStateChangedListener {
    public final FenteraVideoActivity activity;

    public FenteraVideoPlayerListener(FenteraVideoActivity fenteraVideoActivity, int i) {
        this.activity = fenteraVideoActivity;
    }

    @Override // com.aliyun.player.IPlayer.OnCompletionListener
    public final void onCompletion() {
        FenteraVideoActivity fenteraVideoActivity = this.activity;
        Intrinsics.checkNotNullParameter(fenteraVideoActivity, "this$0");
        Logs.debug("IquitosVideoActivity, aliPlayer onComplete");
        ((AliyunRenderView) fenteraVideoActivity.findViewById(R.id.aliyun_render_view)).reset();
        fenteraVideoActivity.handleCompletion();
    }

    @Override // com.aliyun.player.IPlayer.OnErrorListener
    public final void onError(ErrorInfo errorInfo) {
        FenteraVideoActivity fenteraVideoActivity = this.activity;
        Intrinsics.checkNotNullParameter(fenteraVideoActivity, "this$0");
        StringBuilder message = new StringBuilder("IquitosVideoActivity, aliPlayer onError ");
        message.append(errorInfo.getMsg());
        Logs.error(message.toString());
        // Goes through runOnUiThread, so the reset runs on the main thread whichever thread
        // reports the error.
        fenteraVideoActivity.runOnUiThread(new ResetDragRunnable(fenteraVideoActivity));
    }

    @Override // com.aliyun.player.IPlayer.OnInfoListener
    public final void onInfo(InfoBean infoBean) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        InfoCode code = infoBean.getCode();
        // Only CurrentPosition and BufferedPosition are handled, and a null code or any other code
        // is ignored.
        if (code == null) {
            return;
        }
        if (code != InfoCode.CurrentPosition) {
            if (code != InfoCode.BufferedPosition) {
                return;
            }
            ((AliyunControlView) this.activity.findViewById(R.id.aliyun_controller)).setBufferedPosition(infoBean.getExtraValue());
            return;
        }
        ((AliyunControlView) this.activity.findViewById(R.id.aliyun_controller)).setCurrentPosition(infoBean.getExtraValue());
    }

    @Override // com.aliyun.player.IPlayer.OnPreparedListener
    public final void onPrepared() {
        FenteraVideoActivity fenteraVideoActivity = this.activity;
        Intrinsics.checkNotNullParameter(fenteraVideoActivity, "this$0");
        Logs.debug("IquitosVideoActivity, aliPlayer onPrepare");
        FocusLoadingView focusLoadingView = (FocusLoadingView) fenteraVideoActivity.findViewById(R.id.aliyun_loading);
        Intrinsics.checkNotNullExpressionValue(focusLoadingView, "aliyun_loading");
        focusLoadingView.setVisibility(View.GONE);
        AliyunControlView aliyunControlView = (AliyunControlView) fenteraVideoActivity.findViewById(R.id.aliyun_controller);
        MediaInfo mediaInfo = ((AliyunRenderView) fenteraVideoActivity.findViewById(R.id.aliyun_render_view)).getMediaInfo();
        // The media info title is preferred, and the view model's video title is used when it is
        // missing, so a stream without a title still shows one.
        String title = mediaInfo == null ? null : mediaInfo.getTitle();
        if (title == null) {
            title = fenteraVideoActivity.getVideoViewModel().getVideoInfo().getVideoTitle();
        }
        aliyunControlView.setVideoTitle(title);
        ((AliyunControlView) fenteraVideoActivity.findViewById(R.id.aliyun_controller)).setVideoDuration(((AliyunRenderView) fenteraVideoActivity.findViewById(R.id.aliyun_render_view)).getDuration());
        // player may be null, and then playback is not started here, though the training task
        // below still starts.
        IPlayer iPlayer = ((AliyunRenderView) fenteraVideoActivity.findViewById(R.id.aliyun_render_view)).player;
        if (iPlayer != null) {
            iPlayer.start();
        }
        fenteraVideoActivity.startTrainingTask();
    }

    @Override // com.aliyun.player.IPlayer.OnStateChangedListener
    public final void onStateChanged(int i) {
        FenteraVideoActivity fenteraVideoActivity = this.activity;
        Intrinsics.checkNotNullParameter(fenteraVideoActivity, "this$0");
        StringBuilder message = new StringBuilder("IquitosVideoActivity, aliPlayer onStateChanged  ");
        message.append(i);
        Logs.debug(message.toString());
        // Only IPlayer.started launches the coroutine, and every other state reported here calls
        // onPlayerPause.
        if (i == IPlayer.started) {
            AliyunControlView aliyunControlView = (AliyunControlView) fenteraVideoActivity.findViewById(R.id.aliyun_controller);
            // Throws if the control view is missing, before anything is logged or launched.
            Objects.requireNonNull(aliyunControlView);
            Logs.debug("AliyunControlView, onPlayerStarted");
            // The control view itself is the coroutine scope, so the launched job is tied to that
            // view's scope.
            BuildersKt.launch(aliyunControlView, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayerStartedCoroutine(aliyunControlView, null));
            return;
        }
        ((AliyunControlView) fenteraVideoActivity.findViewById(R.id.aliyun_controller)).onPlayerPause();
    }
}
