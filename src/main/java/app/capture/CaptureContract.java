/*
 * Abstract scanner base; its nested CaptureListener interface declares no methods.
 */
package app.capture;

public abstract class CaptureContract {

    public interface CaptureListener {
    }
}
