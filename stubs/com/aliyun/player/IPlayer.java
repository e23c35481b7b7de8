// Stand-in for the Aliyun Player SDK (not served by any reachable registry): only the members this
// app calls.
// The state numbers are those passed to OnStateChangedListener (3 = started, 4 = paused).
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;

public interface IPlayer {
  int idle = 0;
  int initalized = 1;
  int prepared = 2;
  int started = 3;
  int paused = 4;
  int stopped = 5;
  int error = 7;

  enum SeekMode {
    Accurate,
    Inaccurate
  }

  interface OnPreparedListener {
    void onPrepared();
  }

  interface OnCompletionListener {
    void onCompletion();
  }

  interface OnErrorListener {
    void onError(ErrorInfo errorInfo);
  }

  interface OnInfoListener {
    void onInfo(InfoBean infoBean);
  }

  interface OnStateChangedListener {
    void onStateChanged(int newState);
  }

  interface OnLoadingStatusListener {
    void onLoadingBegin();

    void onLoadingProgress(int percent, float netSpeed);

    void onLoadingEnd();
  }

  void setDataSource(VidAuth vidAuth);

  void prepare();

  void start();

  void pause();

  void stop();

  void reset();

  void release();

  void setSurface(Surface surface);

  void seekTo(long position, SeekMode seekMode);

  long getDuration();

  MediaInfo getMediaInfo();

  void setOnPreparedListener(OnPreparedListener listener);

  void setOnCompletionListener(OnCompletionListener listener);

  void setOnErrorListener(OnErrorListener listener);

  void setOnInfoListener(OnInfoListener listener);

  void setOnStateChangedListener(OnStateChangedListener listener);

  void setOnLoadingStatusListener(OnLoadingStatusListener listener);
}
