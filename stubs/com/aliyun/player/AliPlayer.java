// Stand-in for the Aliyun Player SDK (not served by any reachable registry): only the members this
// app calls.
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
