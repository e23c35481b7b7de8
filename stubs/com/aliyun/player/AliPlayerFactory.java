// Stand-in for the Aliyun Player SDK (not served by any reachable registry): only the members this
// app calls.
// The player made here decodes nothing: it keeps its data source, position and state, and reports
// state changes, preparation and seek positions to the listeners as a player would.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;

/**
 * createAliPlayer hands out a SilentPlayer whose calls only move a state field and post listener
 * callbacks to the main thread; no media is ever loaded, played or rendered, unlike the SDK
 * player.
 */
public final class AliPlayerFactory {
  private AliPlayerFactory() {
  }

  public static AliPlayer createAliPlayer(Context context) {
    return new SilentPlayer();
  }

  private static final class SilentPlayer implements AliPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VidAuth source;
    private MediaInfo mediaInfo;
    private int state = IPlayer.idle;
    private long position;
    private OnPreparedListener preparedListener;
    /**
     * The completion listener is stored but never called here, since nothing plays; the SDK player
     * calls it when playback reaches the end.
     */
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnStateChangedListener stateListener;
    private OnLoadingStatusListener loadingListener;

    private void moveTo(int newState) {
      if (state == newState) {
        return;
      }
      state = newState;
      OnStateChangedListener listener = stateListener;
      handler.post(() -> {
        if (listener != null) {
          listener.onStateChanged(newState);
        }
      });
    }

    @Override
    public void setDataSource(VidAuth vidAuth) {
      source = vidAuth;
      mediaInfo = null;
      position = 0;
      moveTo(vidAuth == null ? IPlayer.idle : IPlayer.initalized);
    }

    @Override
    public void prepare() {
      if (source == null) {
        ErrorInfo info = new ErrorInfo();
        info.setMsg("no data source");
        moveTo(IPlayer.error);
        OnErrorListener listener = errorListener;
        handler.post(() -> {
          if (listener != null) {
            listener.onError(info);
          }
        });
        return;
      }
      mediaInfo = new MediaInfo();
      OnLoadingStatusListener loading = loadingListener;
      handler.post(() -> {
        if (loading != null) {
          loading.onLoadingBegin();
          loading.onLoadingProgress(100, 0f);
          loading.onLoadingEnd();
        }
      });
      moveTo(IPlayer.prepared);
      OnPreparedListener listener = preparedListener;
      handler.post(() -> {
        if (listener != null) {
          listener.onPrepared();
        }
      });
    }

    @Override
    public void start() {
      if (state == IPlayer.prepared || state == IPlayer.paused || state == IPlayer.started) {
        moveTo(IPlayer.started);
      }
    }

    @Override
    public void pause() {
      if (state == IPlayer.started) {
        moveTo(IPlayer.paused);
      }
    }

    @Override
    public void stop() {
      if (state != IPlayer.idle) {
        moveTo(IPlayer.stopped);
      }
    }

    @Override
    public void reset() {
      source = null;
      mediaInfo = null;
      position = 0;
      moveTo(IPlayer.idle);
    }

    @Override
    public void release() {
      handler.removeCallbacksAndMessages(null);
      preparedListener = null;
      completionListener = null;
      errorListener = null;
      infoListener = null;
      stateListener = null;
      loadingListener = null;
      source = null;
      state = IPlayer.idle;
    }

    /**
     * The surface is ignored in this stub, whereas the SDK player renders video onto the surface
     * it is given.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void seekTo(long position, SeekMode seekMode) {
      long duration = getDuration();
      this.position = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
      InfoBean info = new InfoBean();
      info.setCode(InfoCode.CurrentPosition);
      info.setExtraValue(this.position);
      OnInfoListener listener = infoListener;
      handler.post(() -> {
        if (listener != null) {
          listener.onInfo(info);
        }
      });
    }

    @Override
    public long getDuration() {
      return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    @Override
    public MediaInfo getMediaInfo() {
      return mediaInfo;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
      preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
      completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
      errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
      infoListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
      stateListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
      loadingListener = listener;
    }
  }
}
