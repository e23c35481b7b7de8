// Stand-in for the Umeng common SDK (not served by any reachable registry): only preInit, which
// this app calls. It keeps the values and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
  private static volatile String appKey;
  private static volatile String channel;

  private UMConfigure() {
  }

  public static void preInit(Context context, String appKey, String channel) {
    UMConfigure.appKey = appKey;
    UMConfigure.channel = channel;
  }
}
