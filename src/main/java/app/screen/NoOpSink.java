package app.screen;

import bridge.ResponseCallback;

public final class NoOpSink implements ResponseCallback {
  /**
   * One shared instance is enough, since the sink keeps no state.
   */
  public static final NoOpSink INSTANCE = new NoOpSink();

  @Override
  public final void onResponse(String value) {
    // Only touches HybridGameScreen; the response itself is ignored.
    int marker = HybridGameScreen.INIT_MARKER;
  }
}
