/*
 * Shadows CameraX capture, analysis and recording, and zxing's preview, so they serve bytes from
 * files in stubs/data/device/camera, with pictures chosen from one static array that sees
 * replaces.
 */
package stubs.device;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.net.Uri;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.video.AudioStats;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.OutputOptions;
import androidx.camera.video.OutputResults;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recording;
import androidx.camera.video.RecordingStats;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.util.Consumer;
import android.os.Handler;
import android.os.Looper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Executor;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowViewGroup;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a phone's cameras. {@link #install} registers a back and a front camera in
 * Robolectric's camera service with the characteristics a phone declares, so that CameraX (the
 * real library) finds, opens and binds them. Robolectric's camera delivers no pictures, so a test
 * that names {@link ShadowImageCapture} gets, for each picture the app takes, the camera's frame:
 * the JPEG in stubs/data/device/camera/document.jpg (a card on a table); one that names
 * {@link ShadowPendingRecording} and {@link ShadowRecording} gets, for each video recorded, the
 * recording in stubs/data/device/camera/recording.mp4 (an empty MP4 placeholder); one that names
 * {@link ShadowImageAnalysis} gets the frame, as YUV, in the analyzer the app sets, a frame at a
 * time (the next once the last is closed), up to 60 frames. What the camera sees can be changed
 * with {@link #sees}: then the frames show each of the pictures in turn. The barcode scanner
 * (zxing's camera preview, {@link ShadowCameraPreview}) reads the code in the first picture the
 * camera sees, with zxing's decoder, when it is resumed.
 */
public final class DeviceCamera {
    private DeviceCamera() {}

    /** Registers the back camera "0" and the front camera "1". */
    public static void install(Context context) {
        sees("document.jpg");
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

    private static volatile String[] pictures = {"document.jpg"};

    /** What the camera sees from now on: the pictures in stubs/data/device/camera, in turn. */
    public static void sees(String... pictures) {
        DeviceCamera.pictures = pictures;
    }

    /** The camera's frame, a JPEG (or PNG): the first picture it sees. */
    public static byte[] frame() {
        return picture(pictures[0]);
    }

    private static byte[] picture(String name) {
        try {
            return Files.readAllBytes(Paths.get("stubs/data/device/camera", name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Each picture taken is the camera's frame. */
    @Implements(ImageCapture.class)
    public static class ShadowImageCapture {
        @Implementation
        protected void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
            // This succeeds even when the use case is not bound, where CameraX reports an error,
            // and the picture comes back with zero rotation and timestamp.
            executor.execute(() -> callback.onCaptureSuccess(jpeg(frame())));
        }
    }

    /** The frames an analyzer is given, from a thread of the stand-in, on the analyzer's executor. */
    @Implements(ImageAnalysis.class)
    public static class ShadowImageAnalysis {
        @Implementation
        protected void setAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
            // Frames start as soon as an analyzer is set, bound or not, and each call starts
            // another thread without stopping the last; CameraX delivers frames only while bound,
            // and a new analyzer replaces the old one.
            Thread camera = new Thread(() -> {
                Frame frames = null;
                try {
                    String[] seen = pictures;
                    int each = 60 / seen.length;
                    for (int i = 0; i < 60; i++) {
                        if (i % each == 0 && i / each < seen.length) frames = yuv(picture(seen[i / each]));
                        CountDownLatch closed = new CountDownLatch(1);
                        Frame frame = frames.closingWith(closed::countDown);
                        executor.execute(() -> analyzer.analyze(frame));
                        if (!closed.await(10, TimeUnit.SECONDS)) return;
                        Thread.sleep(30);
                    }
                } catch (InterruptedException | RejectedExecutionException e) {
                    // The screen has ended its analysis.
                }
            }, "DeviceCamera frames");
            camera.setDaemon(true);
            camera.start();
        }
    }

    /** A barcode view, once resumed, hands its decode callback the code that zxing reads in the camera's frame. */
    @Implements(CameraPreview.class)
    public static class ShadowCameraPreview extends ShadowViewGroup {
        @RealObject private CameraPreview preview;

        @Implementation
        protected void resume() {
            // Opens no camera and makes one decode attempt per resume, from the first picture
            // only, whereas zxing's BarcodeView keeps decoding preview frames while it runs.
            BarcodeCallback callback = preview instanceof BarcodeView ? ReflectionHelpers.getField(preview, "callback") : null;
            if (callback == null) return;
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(frame()));
                int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                Result code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
                new Handler(Looper.getMainLooper()).post(() -> callback.barcodeResult(new BarcodeResult(code, null)));
            } catch (NotFoundException e) {
                // No code in sight: the scanner keeps looking.
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** What each started recording tells: its options, and its listener on its executor. */
    private static final Map<Recording, Object[]> recordings = new ConcurrentHashMap<>();

    /** A recording starts at once (no sound, nothing written yet). */
    @Implements(PendingRecording.class)
    public static class ShadowPendingRecording {
        @RealObject private PendingRecording pending;

        @Implementation
        protected Recording start(Executor executor, Consumer<VideoRecordEvent> listener) {
            Recording recording = ReflectionHelpers.callStaticMethod(Recording.class, "from",
                    ReflectionHelpers.ClassParameter.from(PendingRecording.class, pending), ReflectionHelpers.ClassParameter.from(long.class, 1L));
            recordings.put(recording, new Object[] {pending.getOutputOptions(), executor, listener});
            // Only the start event is sent, with zero stats; CameraX also sends status events
            // while recording.
            executor.execute(() -> listener.accept(ReflectionHelpers.callStaticMethod(VideoRecordEvent.class, "start",
                    ReflectionHelpers.ClassParameter.from(OutputOptions.class, pending.getOutputOptions()),
                    ReflectionHelpers.ClassParameter.from(RecordingStats.class, stats(0)))));
            return recording;
        }
    }

    /** Stopping writes the recording to the file asked for, then finalizes it. */
    @Implements(Recording.class)
    public static class ShadowRecording {
        @RealObject private Recording recording;

        @Implementation
        protected void stop() {
            Object[] started = recordings.remove(recording);
            if (started == null) return;
            // Only file output is handled, whereas CameraX also records to MediaStore and to file
            // descriptors.
            FileOutputOptions options = (FileOutputOptions) started[0];
            try {
                byte[] clip = Files.readAllBytes(Paths.get("stubs/data/device/camera/recording.mp4"));
                Files.write(options.getFile().toPath(), clip);
                Object results = ReflectionHelpers.callStaticMethod(OutputResults.class, "of",
                        ReflectionHelpers.ClassParameter.from(Uri.class, Uri.fromFile(options.getFile())));
                VideoRecordEvent done = ReflectionHelpers.callStaticMethod(VideoRecordEvent.class, "finalize",
                        ReflectionHelpers.ClassParameter.from(OutputOptions.class, options),
                        ReflectionHelpers.ClassParameter.from(RecordingStats.class, stats(clip.length)),
                        ReflectionHelpers.ClassParameter.from(OutputResults.class, results));
                @SuppressWarnings("unchecked") Consumer<VideoRecordEvent> listener = (Consumer<VideoRecordEvent>) started[2];
                ((Executor) started[1]).execute(() -> listener.accept(done));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static RecordingStats stats(long bytes) {
        Object audio = ReflectionHelpers.callStaticMethod(AudioStats.class, "of",
                ReflectionHelpers.ClassParameter.from(int.class, AudioStats.AUDIO_STATE_DISABLED),
                ReflectionHelpers.ClassParameter.from(Throwable.class, null),
                ReflectionHelpers.ClassParameter.from(double.class, AudioStats.AUDIO_AMPLITUDE_NONE),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        // Duration is always 0 and audio disabled, whatever was recorded.
        return ReflectionHelpers.callStaticMethod(RecordingStats.class, "of",
                ReflectionHelpers.ClassParameter.from(long.class, 0L), ReflectionHelpers.ClassParameter.from(long.class, bytes),
                ReflectionHelpers.ClassParameter.from(AudioStats.class, audio));
    }

    /** A frame as the analysis gets it: YUV 4:2:0 in three planes (U and V at half size). */
    static Frame yuv(byte[] jpeg) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
            int width = image.getWidth() / 2 * 2;
            int height = image.getHeight() / 2 * 2;
            byte[] y = new byte[width * height];
            byte[] u = new byte[width * height / 4];
            byte[] v = new byte[width * height / 4];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int rgb = image.getRGB(col, row);
                    int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                    y[row * width + col] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                    if (row % 2 == 0 && col % 2 == 0) {
                        int at = row / 2 * (width / 2) + col / 2;
                        u[at] = (byte) Math.max(0, Math.min(255, (-169 * r - 331 * g + 500 * b) / 1000 + 128));
                        v[at] = (byte) Math.max(0, Math.min(255, (500 * r - 419 * g - 81 * b) / 1000 + 128));
                    }
                }
            }
            return new Frame(0x23, width, height, new byte[][] {y, u, v}, new int[] {width, width / 2, width / 2}, () -> {});
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A JPEG picture, as CameraX hands it: one plane holding the JPEG's bytes. */
    static Frame jpeg(byte[] jpeg) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
            return new Frame(0x100, image.getWidth(), image.getHeight(), new byte[][] {jpeg}, new int[] {0}, () -> {});
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An image as CameraX hands it, with the media image it wraps: its format, size and planes. */
    static final class Frame implements ImageProxy, ImageInfo {
        private final int format;
        private final int width;
        private final int height;
        private final byte[][] planes;
        private final int[] strides;
        private final Runnable onClose;
        private Rect crop;

        Frame(int format, int width, int height, byte[][] planes, int[] strides, Runnable onClose) {
            this.format = format;
            this.width = width;
            this.height = height;
            this.planes = planes;
            this.strides = strides;
            this.onClose = onClose;
            crop = new Rect(0, 0, width, height);
        }

        /** The same image, telling [onClose] when it is closed. */
        Frame closingWith(Runnable onClose) {
            return new Frame(format, width, height, planes, strides, onClose);
        }

        @Override public void close() { onClose.run(); }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return format; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public ImageInfo getImageInfo() { return this; }
        @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
        @Override public long getTimestamp() { return 0; }
        /**
         * Rotation and timestamp are always 0, although the cameras declare a sensor orientation
         * of 90; CameraX fills both from the camera.
         */
        @Override public int getRotationDegrees() { return 0; }
        /**
         * No EXIF data is added.
         */
        @Override public void populateExifData(ExifData.Builder builder) {}

        @Override
        public PlaneProxy[] getPlanes() {
            PlaneProxy[] proxies = new PlaneProxy[planes.length];
            for (int i = 0; i < planes.length; i++) {
                Image.Plane plane = plane(i);
                proxies[i] = new PlaneProxy() {
                    @Override public int getRowStride() { return plane.getRowStride(); }
                    @Override public int getPixelStride() { return plane.getPixelStride(); }
                    @Override public ByteBuffer getBuffer() { return plane.getBuffer(); }
                };
            }
            return proxies;
        }

        private Image.Plane plane(int index) {
            return new Image.Plane() {
                @Override public int getRowStride() { return strides[index]; }
                @Override public int getPixelStride() { return strides[index] == 0 ? 0 : 1; }
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(planes[index]); }
            };
        }

        @Override
        public Image getImage() {
            return new Image() {
                @Override public int getFormat() { return format; }
                @Override public int getWidth() { return width; }
                @Override public int getHeight() { return height; }
                @Override public long getTimestamp() { return 0; }
                @Override public int getTransform() { return 0; }
                @Override public int getScalingMode() { return 0; }
                @Override public void close() {}
                @Override public Plane[] getPlanes() {
                    Plane[] all = new Plane[planes.length];
                    for (int i = 0; i < planes.length; i++) all[i] = plane(i);
                    return all;
                }
            };
        }
    }
}
