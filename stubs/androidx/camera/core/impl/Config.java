// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// A typed option of a use case config, and the priority it was set with.
package androidx.camera.core.impl;

public interface Config {
  enum OptionPriority {
    ALWAYS_OVERRIDE,
    REQUIRED,
    OPTIONAL
  }

  final class Option<T> {
    private final String id;

    private Option(String id) {
      this.id = id;
    }

    public static <T> Option<T> create(String id, Class<?> valueClass) {
      return new Option<>(id);
    }

    public String getId() {
      return id;
    }
  }
}
