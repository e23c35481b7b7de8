// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): the channel callbacks
// this app implements.
package io.agora.rtm;

import java.util.List;

public interface RtmChannelListener {
  void onMemberCountUpdated(int memberCount);

  void onAttributesUpdated(List<RtmChannelAttribute> attributeList);

  void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

  void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember);

  void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember);

  void onMemberJoined(RtmChannelMember member);

  void onMemberLeft(RtmChannelMember member);
}
