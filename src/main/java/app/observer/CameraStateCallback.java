/*
 * Receives camera device state changes (opened, closed, disconnected, error) and ignores them:
 * each of the four overrides has an empty body.
 */
package app.observer;

import android.hardware.camera2.CameraDevice;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    @Override
    public void onClosed(CameraDevice device) {
    }

    @Override
    public void onDisconnected(CameraDevice device) {

    }

    @Override
    public void onError(CameraDevice device, int i) {

    }

    @Override
    public void onOpened(CameraDevice device) {
    }
}
