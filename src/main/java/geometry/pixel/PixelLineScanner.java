/*
 * Operates on a binarized BitMatrix: countCrossings walks the pixels on the straight line between
 * two points and returns a Crossing with the number of colour flips, and CrossingCountComparator
 * orders those results by that number. Static helpers round point distances, tally points in a map
 * and resample a quadrilateral of the image into a grid; construction also builds a
 * WhiteRectangleDetector centred on the image.
 */
package geometry.pixel;

import com.google.zxing.common.detector.MathUtils;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.detector.WhiteRectangleDetector;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;

public final class PixelLineScanner {
    public final BitMatrix image;
    public final WhiteRectangleDetector grid;

    public PixelLineScanner(BitMatrix image) throws NotFoundException {
        this.image = image;
        // The detector starts from a box of size 10 around the centre and throws NotFoundException
        // when that box does not fit inside the image.
        grid = new WhiteRectangleDetector(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    public static int distance(ResultPoint a, ResultPoint b) {
        // Example: (0,0) to (3,4) gives 5.
        return MathUtils.round(MathUtils.distance(a.getX(), a.getY(), b.getX(), b.getY()));
    }

    public static void increment(Map<ResultPoint, Integer> table, ResultPoint key) {
        Integer value = table.get(key);
        table.put(key, value == null ? 1 : 1 + value);
    }

    public static BitMatrix transformPatch(BitMatrix matrix, ResultPoint bl, ResultPoint tl, ResultPoint tr, ResultPoint br, int dimensionX, int dimensionY) throws NotFoundException {
        // Cell centres (0.5,0.5) to (dimensionX-0.5,dimensionY-0.5) map onto the corners, so grid
        // row 0 follows the bl to br edge and each output bit samples the middle of its cell.
        PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(0.5f, 0.5f, (float) dimensionX - 0.5f, 0.5f, (float) dimensionX - 0.5f, (float) dimensionY - 0.5f, 0.5f, (float) dimensionY - 0.5f, bl.getX(), bl.getY(), br.getX(), br.getY(), tr.getX(), tr.getY(), tl.getX(), tl.getY());
        return GridSampler.getInstance().sampleGrid(matrix, dimensionX, dimensionY, transform);
    }

    public boolean isInside(ResultPoint pixels) {
        return pixels.getX() >= 0 && pixels.getX() < (float) image.getWidth() && pixels.getY() >= 0 && pixels.getY() < (float) image.getHeight();
    }

    // Walks from a to b with Bresenham's algorithm and counts the colour changes on the way.
    public Crossing countCrossings(ResultPoint a, ResultPoint b) {
        int pixelX1 = (int) a.getX();
        int pixelY1 = (int) a.getY();
        int pixelX2 = (int) b.getX();
        int pixelY2 = (int) b.getY();
        // For steep lines the axes are swapped so the loop advances one pixel per step along the
        // longer axis; the image reads swap them back.
        boolean steep = Math.abs(pixelY2 - pixelY1) > Math.abs(pixelX2 - pixelX1);

        int tmp;
        if (steep) {
            tmp = pixelX1;
            pixelX1 = pixelY1;
            pixelY1 = tmp;
            tmp = pixelX2;
            pixelX2 = pixelY2;
            pixelY2 = tmp;
        }

        int dx = Math.abs(pixelX2 - pixelX1);
        int dy = Math.abs(pixelY2 - pixelY1);
        // Starting at -dx/2 moves the minor coordinate halfway through each run; example: dx 4, dy
        // 1 gives error -2, -1, 0, then 1, so y steps after the third pixel.
        int error = -dx / 2;
        int ystep = pixelY1 < pixelY2 ? 1 : -1;
        int xstep = pixelX1 < pixelX2 ? 1 : -1;
        int crossings = 0;
        boolean lastPixel = image.get(steep ? pixelY1 : pixelX1, steep ? pixelX1 : pixelY1);

        // The loop stops before pixelX2, so the end pixel is never read, and identical start and
        // end pixels give zero.
        for (int x = pixelX1; x != pixelX2; x += xstep) {
            boolean pixel = image.get(steep ? pixelY1 : x, steep ? x : pixelY1);
            if (pixel != lastPixel) {
                crossings++;
                lastPixel = pixel;
            }

            error += dy;
            if (error > 0) {
                if (pixelY1 == pixelY2) {
                    break;
                }

                pixelY1 += ystep;
                error -= dx;
            }
        }

        return new Crossing(a, b, crossings);
    }

    /**
     * Holds the endpoints exactly as passed in, not the truncated pixel coordinates.
     */
    public static final class Crossing {
        public final ResultPoint start;
        public final ResultPoint end;
        public final int count;

        public Crossing(ResultPoint start, ResultPoint end, int count) {
            this.start = start;
            this.end = end;
            this.count = count;
        }

        @Override
        public String toString() {
            return this.start + "/" + this.end + "/" + this.count;
        }
    }

    /**
     * Sorting with it puts the line with the fewest colour changes first.
     */
    public static final class CrossingCountComparator implements Serializable, Comparator<Crossing> {
        @Override
        public int compare(Crossing lhs, Crossing rhs) {
            return lhs.count - rhs.count;
        }
    }
}
