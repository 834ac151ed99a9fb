package stubs.device;

import android.graphics.Rect;
import android.graphics.YuvImage;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the YUV to JPEG compression of android.graphics.YuvImage, whose native code
 * Robolectric's graphics lack: an NV21 image is converted to RGB (BT.601) and written as a JPEG with
 * the JDK's encoder. Named by the tests whose camera frames the app converts.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        byte[] nv21 = image.getYuvData();
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage rgb = new BufferedImage(rectangle.width(), rectangle.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = rectangle.top; y < rectangle.bottom; y++) {
            for (int x = rectangle.left; x < rectangle.right; x++) {
                // Reads every image as NV21 with rows of width bytes, where Android also takes
                // YUY2 and honours the strides.
                int luma = nv21[y * width + x] & 0xff;
                int at = width * height + (y / 2) * width + (x / 2) * 2;
                int v = (nv21[at] & 0xff) - 128;
                int u = (nv21[at + 1] & 0xff) - 128;
                int r = clamp(luma + (1402 * v) / 1000);
                int g = clamp(luma - (344 * u + 714 * v) / 1000);
                int b = clamp(luma + (1772 * u) / 1000);
                rgb.setRGB(x - rectangle.left, y - rectangle.top, (r << 16) | (g << 8) | b);
            }
        }
        try {
            // Quality is ignored, while Android encodes at the given quality.
            return ImageIO.write(rgb, "jpg", stream);
        } catch (IOException e) {
            return false;
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
