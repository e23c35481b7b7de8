// Stand-in for a CameraX-internal class of the decompiled build (CameraX is not served by any reachable
// registry; renamed in the build, it is the camera2 control of a bound camera): only the members this
// app uses.
// Holds the capture callbacks of the session and sends the session configuration to the camera.
package app.observer;

import androidx.camera.core.impl.CameraCaptureCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class CameraController {
  public final CallbackRegistry registry = new CallbackRegistry();

  /** Sends the current session configuration to the camera; no camera device exists here. */
  public void refresh() {
  }

  /** The capture callbacks of the session, each with the executor it is called on. */
  public static final class CallbackRegistry {
    public final Set<CameraCaptureCallback> callbacks = new HashSet<>();
    public final Map<CameraCaptureCallback, Executor> executors = new HashMap<>();
  }
}
