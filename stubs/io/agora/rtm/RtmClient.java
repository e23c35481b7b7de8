// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): only the members this
// app calls. No Agora service is reached: clients and channels of this process talk to each other
// in memory, so login, channels and messages behave as with a server that only knows this process.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RtmClient {
  /** Error code for a call made before login, as the SDK reports it. */
  static final int ERR_NOT_LOGGED_IN = 102;
  /** Error code for a peer message whose peer is not logged in. */
  static final int ERR_PEER_UNREACHABLE = 3;

  static final Map<String, RtmClient> loggedIn = new HashMap<>();
  static final Handler mainHandler = new Handler(Looper.getMainLooper());

  final String appId;
  final RtmClientListener listener;
  String userId;
  String token;

  protected RtmClient(String appId, RtmClientListener listener) {
    this.appId = appId;
    this.listener = listener;
  }

  public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
    if (appId == null || appId.isEmpty()) {
      throw new IllegalArgumentException("appId is empty");
    }
    return new RtmClient(appId, listener);
  }

  public void login(String token, String userId, ResultCallback<Void> callback) {
    synchronized (loggedIn) {
      if (this.userId != null) {
        loggedIn.remove(this.userId);
      }
      this.token = token;
      this.userId = userId;
      loggedIn.put(userId, this);
    }
    mainHandler.post(() -> {
      if (listener != null) {
        listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED,
            RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
      }
      if (callback != null) {
        callback.onSuccess(null);
      }
    });
  }

  public void logout(ResultCallback<Void> callback) {
    boolean wasLoggedIn;
    synchronized (loggedIn) {
      wasLoggedIn = userId != null;
      if (wasLoggedIn) {
        loggedIn.remove(userId);
        userId = null;
      }
    }
    boolean changed = wasLoggedIn;
    mainHandler.post(() -> {
      if (changed && listener != null) {
        listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED,
            RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT);
      }
      if (callback != null) {
        callback.onSuccess(null);
      }
    });
  }

  public void renewToken(String token, ResultCallback<Void> callback) {
    boolean ok;
    synchronized (loggedIn) {
      ok = userId != null;
      if (ok) {
        this.token = token;
      }
    }
    complete(callback, ok ? 0 : ERR_NOT_LOGGED_IN);
  }

  public RtmMessage createMessage() {
    return new RtmMessage();
  }

  public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
    RtmClient peer;
    String from;
    synchronized (loggedIn) {
      from = userId;
      peer = from == null ? null : loggedIn.get(peerId);
    }
    if (from == null) {
      complete(callback, ERR_NOT_LOGGED_IN);
      return;
    }
    if (peer == null) {
      complete(callback, ERR_PEER_UNREACHABLE);
      return;
    }
    RtmMessage copy = new RtmMessage();
    copy.setText(message.getText());
    mainHandler.post(() -> {
      if (peer.listener != null) {
        peer.listener.onMessageReceived(copy, from);
      }
    });
    complete(callback, 0);
  }

  public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
    return new RtmChannel(this, channelId, listener);
  }

  public void release() {
    logout(null);
  }

  /** Calls back on the main thread: onSuccess for code 0, else onFailure with the code. */
  static void complete(ResultCallback<Void> callback, int errorCode) {
    if (callback == null) {
      return;
    }
    mainHandler.post(() -> {
      if (errorCode == 0) {
        callback.onSuccess(null);
      } else {
        callback.onFailure(new ErrorInfo(errorCode));
      }
    });
  }
}
