// Stand-in for the R class of the Agora RTM 1.x SDK (not served by any reachable registry): only
// string app_name, which this app reads. The SDK's own app_name is the app's, so the id is the one
// aapt generates for tech.velvivan.jalrivia.teacher.R.string.app_name.
package io.agora.rtm;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int app_name = tech.velvivan.jalrivia.teacher.R.string.app_name;

    private string() {
    }
  }
}
