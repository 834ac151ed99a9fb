package stubs.device;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a phone's cameras. {@link #install} registers a back and a front camera in
 * Robolectric's camera service with the characteristics a phone declares, so that CameraX (the
 * real library) finds, opens and binds them. Robolectric's camera delivers no pictures, so a test
 * that names {@link ShadowImageCapture} gets, for each picture the app takes, the camera's frame:
 * the JPEG in stubs/data/device/camera/document.jpg (a card on a table).
 */
public final class DeviceCamera {
    private DeviceCamera() {}

    /** Registers the back camera "0" and the front camera "1". */
    public static void install(Context context) {
        CameraManager manager = context.getSystemService(CameraManager.class);
        add(manager, "0", CameraCharacteristics.LENS_FACING_BACK);
        add(manager, "1", CameraCharacteristics.LENS_FACING_FRONT);
    }

    private static void add(CameraManager manager, String id, int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // JPEG (BLOB), YUV and the private format, each at three sizes, at 30 frames a second.
        List<StreamConfiguration> configurations = new ArrayList<>();
        List<StreamConfigurationDuration> durations = new ArrayList<>();
        for (int format : new int[] {0x21, 0x23, 0x22}) {
            for (int[] size : new int[][] {{1920, 1080}, {1280, 720}, {640, 480}}) {
                configurations.add(new StreamConfiguration(format, size[0], size[1], false));
                durations.add(new StreamConfigurationDuration(format, size[0], size[1], 33_333_333L));
            }
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(
                configurations.toArray(new StreamConfiguration[0]), durations.toArray(new StreamConfigurationDuration[0]),
                new StreamConfigurationDuration[0], null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, false));
        shadowOf(manager).addCamera(id, characteristics);
    }

    /** The camera's frame, a JPEG. */
    public static byte[] frame() {
        try {
            return Files.readAllBytes(Paths.get("stubs/data/device/camera/document.jpg"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Each picture taken is the camera's frame. */
    @Implements(ImageCapture.class)
    public static class ShadowImageCapture {
        @Implementation
        protected void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
            executor.execute(() -> callback.onCaptureSuccess(new JpegFrame(frame())));
        }
    }

    /** A JPEG picture, as CameraX hands it: one plane holding the JPEG's bytes. */
    static final class JpegFrame implements ImageProxy, ImageInfo {
        private final byte[] jpeg;
        private final int width;
        private final int height;
        private Rect crop;

        JpegFrame(byte[] jpeg) {
            this.jpeg = jpeg;
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
                width = image.getWidth();
                height = image.getHeight();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            crop = new Rect(0, 0, width, height);
        }

        @Override public void close() {}
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return 0x100; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[] {plane()}; }
        @Override public ImageInfo getImageInfo() { return this; }
        @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
        @Override public long getTimestamp() { return 0; }
        @Override public int getRotationDegrees() { return 0; }
        @Override public void populateExifData(ExifData.Builder builder) {}

        private PlaneProxy plane() {
            return new PlaneProxy() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(jpeg); }
            };
        }

        @Override
        public Image getImage() {
            return new Image() {
                @Override public int getFormat() { return JpegFrame.this.getFormat(); }
                @Override public int getWidth() { return width; }
                @Override public int getHeight() { return height; }
                @Override public long getTimestamp() { return 0; }
                @Override public int getTransform() { return 0; }
                @Override public int getScalingMode() { return 0; }
                @Override public void close() {}
                @Override public Plane[] getPlanes() {
                    return new Plane[] {new Plane() {
                        @Override public int getRowStride() { return 0; }
                        @Override public int getPixelStride() { return 0; }
                        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(jpeg); }
                    }};
                }
            };
        }
    }
}
