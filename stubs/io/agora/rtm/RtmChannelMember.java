// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): only the members this
// app calls.
package io.agora.rtm;

public class RtmChannelMember {
  private final String userId;
  private final String channelId;

  public RtmChannelMember(String userId, String channelId) {
    this.userId = userId;
    this.channelId = channelId;
  }

  public String getUserId() {
    return userId;
  }

  public String getChannelId() {
    return channelId;
  }
}
