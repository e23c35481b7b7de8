// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): only the members this
// app calls. Channel members are the clients of this process that joined a channel of the same id.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
  private static final Map<String, List<RtmChannel>> joined = new HashMap<>();

  private final RtmClient client;
  private final String channelId;
  private final RtmChannelListener listener;

  RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
    this.client = client;
    this.channelId = channelId;
    this.listener = listener;
  }

  public String getId() {
    return channelId;
  }

  public void join(ResultCallback<Void> callback) {
    List<RtmChannel> members;
    String userId;
    synchronized (RtmClient.loggedIn) {
      userId = client.userId;
      if (userId == null) {
        members = null;
      } else {
        List<RtmChannel> list = joined.get(channelId);
        if (list == null) {
          list = new ArrayList<>();
          joined.put(channelId, list);
        }
        if (!list.contains(this)) {
          list.add(this);
        }
        members = new ArrayList<>(list);
      }
    }
    if (members == null) {
      RtmClient.complete(callback, RtmClient.ERR_NOT_LOGGED_IN);
      return;
    }
    RtmClient.complete(callback, 0);
    RtmChannelMember member = new RtmChannelMember(userId, channelId);
    RtmClient.mainHandler.post(() -> {
      for (RtmChannel channel : members) {
        if (channel.listener == null) {
          continue;
        }
        if (channel != this) {
          channel.listener.onMemberJoined(member);
        }
        channel.listener.onMemberCountUpdated(members.size());
      }
    });
  }

  public void leave(ResultCallback<Void> callback) {
    List<RtmChannel> rest = null;
    String userId;
    synchronized (RtmClient.loggedIn) {
      userId = client.userId;
      List<RtmChannel> list = joined.get(channelId);
      if (list != null && list.remove(this)) {
        rest = new ArrayList<>(list);
      }
    }
    // Leaving a channel this client never joined still reports success in this stub, whereas the
    // Agora RTM SDK fails the call with its not-in-channel error.
    RtmClient.complete(callback, 0);
    if (rest != null) {
      List<RtmChannel> members = rest;
      RtmChannelMember member = new RtmChannelMember(userId, channelId);
      RtmClient.mainHandler.post(() -> {
        for (RtmChannel channel : members) {
          if (channel.listener != null) {
            channel.listener.onMemberLeft(member);
            channel.listener.onMemberCountUpdated(members.size());
          }
        }
      });
    }
  }

  public void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
    List<RtmChannel> members;
    String userId;
    synchronized (RtmClient.loggedIn) {
      userId = client.userId;
      List<RtmChannel> list = joined.get(channelId);
      // A logged-in client that has not joined this channel gets the not-logged-in code 102 here,
      // unlike the Agora RTM SDK, which reports a separate not-in-channel error for channel
      // messages.
      members = userId == null || list == null || !list.contains(this) ? null : new ArrayList<>(list);
    }
    if (members == null) {
      RtmClient.complete(callback, RtmClient.ERR_NOT_LOGGED_IN);
      return;
    }
    RtmChannelMember from = new RtmChannelMember(userId, channelId);
    String text = message.getText();
    RtmClient.mainHandler.post(() -> {
      for (RtmChannel channel : members) {
        if (channel != this && channel.listener != null) {
          RtmMessage copy = new RtmMessage();
          copy.setText(text);
          channel.listener.onMessageReceived(copy, from);
        }
      }
    });
    RtmClient.complete(callback, 0);
  }

  public void release() {
    leave(null);
  }
}
