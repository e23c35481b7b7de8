// Stand-in for a library-internal class of the decompiled build (no reachable registry serves it; the
// class is unidentified): only the members this app calls.
// A set of subscriptions; cancelling one tells its callback and takes it out of the set.
package subscription;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Subscriptions {
  public final Set<Subscription> subscriptions = new CopyOnWriteArraySet<>();

  /** Told when a subscription is cancelled, with the value it was made for. */
  public interface CancelCallback {
    void onCancel(Object value);
  }

  public static final class Subscription {
    public final Subscriptions owner;
    public final Object value;
    public final CancelCallback callback;
    public boolean cancelled;

    public Subscription(Subscriptions owner, Object value, CancelCallback callback) {
      this.owner = owner;
      this.value = value;
      this.callback = callback;
    }
  }
}
