/*
 * Forwards camera capture session outcomes to a y.e_2 listener. A completed capture is paired with
 * the request's tag bundle, wrapped in an EvaluationTabListener and passed to listener.b. A failed
 * capture becomes a y.g_2 ERROR event passed to listener.c.
 */
package app.observer;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.Objects;

public final class CaptureResultCallback extends CameraCaptureSession.CaptureCallback {

    public final y.e_2 listener;

    public CaptureResultCallback(y.e_2 listener) {
        // A null listener fails construction with a NullPointerException.
        Objects.requireNonNull(listener,
                "cameraCaptureCallback is null");

        this.listener = listener;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                   TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);

        Object captureTag = request.getTag();

        y.h1_2 tagBundle;

        if (captureTag != null) {
            // A tag of any other type throws IllegalArgumentException here, so the listener is not
            // called for that capture.
            androidx.core.util.Preconditions.checkArgument(captureTag instanceof y.h1_2,
                    "The tagBundle object from the CaptureResult is not a TagBundle object.");
            tagBundle = (y.h1_2) captureTag;
        } else {
            // Requests sent without a tag get the shared y.h1_2.b bundle rather than null.
            tagBundle = y.h1_2.b;
        }

        listener.b(new EvaluationTabListener(tagBundle, result));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
                                CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);

        y.g_2 event = new y.g_2(y.g_2.a_2.ERROR);
        listener.c(event);
    }
}
