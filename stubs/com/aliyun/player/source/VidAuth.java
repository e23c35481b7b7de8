// Stand-in for the Aliyun Player SDK (not served by any reachable registry): only the members this
// app calls. A video id with its play credential.
package com.aliyun.player.source;

public class VidAuth {
  private String vid;
  private String playAuth;
  private String region;

  public String getVid() {
    return vid;
  }

  public void setVid(String vid) {
    this.vid = vid;
  }

  public String getPlayAuth() {
    return playAuth;
  }

  public void setPlayAuth(String playAuth) {
    this.playAuth = playAuth;
  }

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }
}
