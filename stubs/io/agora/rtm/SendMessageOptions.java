// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): only the members this
// app calls.
package io.agora.rtm;

public class SendMessageOptions {
  public boolean enableOfflineMessaging;
}
