// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// A mutable map of config options to values; an option set again at the same or a stronger
// priority replaces the earlier value.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public final class MutableOptionsBundle implements Config {
  public static final OptionPriority DEFAULT_PRIORITY = OptionPriority.OPTIONAL;

  private final Map<Option<?>, Object> values = new HashMap<>();
  private final Map<Option<?>, OptionPriority> priorities = new HashMap<>();

  private MutableOptionsBundle() {
  }

  public static MutableOptionsBundle create() {
    return new MutableOptionsBundle();
  }

  public synchronized <T> void insertOption(Option<T> option, OptionPriority priority, T value) {
    OptionPriority old = priorities.get(option);
    if (old == null || priority.ordinal() <= old.ordinal()) {
      values.put(option, value);
      priorities.put(option, priority);
    }
  }

  @SuppressWarnings("unchecked")
  public synchronized <T> T retrieveOption(Option<T> option, T valueIfMissing) {
    return values.containsKey(option) ? (T) values.get(option) : valueIfMissing;
  }
}
