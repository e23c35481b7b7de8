// Stand-in for the Agora RTM 1.x SDK (not served by any reachable registry): a channel attribute
// (key and value); the app only receives lists of them.
package io.agora.rtm;

public class RtmChannelAttribute {
  private String key;
  private String value;

  public RtmChannelAttribute(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }
}
