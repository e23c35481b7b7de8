// Stand-in for a library-internal class of the decompiled build (no reachable registry serves it; the
// class is unidentified): only the members this app calls.
// A player controller; its tasks are posted to run later.
package player;

public final class PlayerController {
  private PlayerController() {
  }

  /** One step a controller posts to run later. */
  public interface PlayerTask extends Runnable {
  }
}
