// Stand-in for the Aliyun Player SDK (not served by any reachable registry): only the members this
// app calls.
package com.aliyun.player.nativeclass;

public class MediaInfo {
  private String title;
  private int duration;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }
}
