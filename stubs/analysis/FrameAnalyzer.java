// Stand-in for the ZXingLite frame analyzer (com.king.zxing, not served by any reachable registry):
// only the members this app calls.
// Decodes a code from the luminance (Y) plane of a camera frame.
package analysis;

import androidx.camera.core.ImageProxy;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.nio.ByteBuffer;

public class FrameAnalyzer {
  /** Returns the code found in the frame, or null when there is none. */
  public Result analyze(ImageProxy image, MultiFormatReader decoder) {
    if (decoder == null || image.getPlanes().length == 0) {
      return null;
    }
    int width = image.getWidth();
    int height = image.getHeight();
    ImageProxy.PlaneProxy plane = image.getPlanes()[0];
    ByteBuffer buffer = plane.getBuffer();
    int rowStride = plane.getRowStride();
    byte[] data = new byte[width * height];
    for (int row = 0; row < height; row++) {
      buffer.position(row * rowStride);
      buffer.get(data, row * width, width);
    }
    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    try {
      return decoder.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
    } catch (Exception e) {
      return null;
    } finally {
      decoder.reset();
    }
  }
}
