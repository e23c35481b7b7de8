// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): the connection state
// codes passed to RtmClientListener.onConnectionStateChanged.
package io.agora.rtm;

public class RtmStatusCode {
  public static class ConnectionState {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_ABORTED = 5;
  }

  public static class ConnectionChangeReason {
    public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    public static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
  }
}
