// Stand-in for the Aliyun Player SDK (not served by any reachable registry): only the members this
// app calls.
package com.aliyun.player.bean;

public enum InfoCode {
  BufferedPosition,
  CurrentPosition
}
