// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app uses.
// A callback told about the captures of a camera session.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
}
