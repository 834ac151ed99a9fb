package stubs.device;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.objects.DetectedObject;
import com.google.mlkit.vision.objects.ObjectDetection;
import com.google.mlkit.vision.objects.ObjectDetector;
import com.google.mlkit.vision.objects.ObjectDetectorOptionsBase;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for ML Kit's object detection and text recognition (the real libraries are served,
 * but their native detectors do not load on the JVM): a test that names these shadows gets
 * detectors that compute a plain result from the frame they are given. The object detector finds
 * the frame's bright region, as a card on a darker table: the box of the pixels brighter than 200,
 * where they are at least a tenth of the frame. The text recognizer finds the lines of print: each
 * band of rows in which dark pixels (darker than 80) between the row's bright ones cover at least
 * a quarter of the frame's width, as a block of one line.
 */
public final class MlKitStandIn {
    private MlKitStandIn() {}

    @Implements(ObjectDetection.class)
    public static class ShadowObjectDetection {
        @Implementation
        protected static ObjectDetector getClient(ObjectDetectorOptionsBase options) {
            // The options are ignored, unlike ML Kit, whose detector follows their mode and its
            // multiple-object and classification settings.
            return detector(ObjectDetector.class, MlKitStandIn::objects);
        }
    }

    @Implements(TextRecognition.class)
    public static class ShadowTextRecognition {
        @Implementation
        protected static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
            return detector(TextRecognizer.class, MlKitStandIn::text);
        }
    }

    /** A detector client of [type] whose process(InputImage) answers [detect]'s result; close does nothing. */
    private static <T> T detector(Class<T> type, Function<Bitmap, Object> detect) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "process":
                    // The task is already complete when returned, unlike ML Kit, whose task
                    // completes later on its own executor.
                    if (args.length == 1 && args[0] instanceof InputImage) return Tasks.forResult(detect.apply(((InputImage) args[0]).getBitmapInternal()));
                    throw new UnsupportedOperationException("The stand-in detects on bitmap input images only");
                case "close": return null;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return type.getSimpleName() + " stand-in";
                // Any other client method throws here, where ML Kit's clients implement them.
                default: throw new UnsupportedOperationException(method.getName());
            }
        }));
    }

    private static List<DetectedObject> objects(Bitmap frame) {
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (luminance(pixels[y * width + x]) > 200) {
                    left = Math.min(left, x); right = Math.max(right, x);
                    top = Math.min(top, y); bottom = Math.max(bottom, y);
                    count++;
                }
            }
        }
        if (count < width * height / 10) return Collections.emptyList();
        // The object has no tracking id and no labels even when classification is asked for,
        // unlike ML Kit.
        return Collections.singletonList(new DetectedObject(new Rect(left, top, right + 1, bottom + 1), null, Collections.emptyList()));
    }

    private static Text text(Bitmap frame) {
        int width = frame.getWidth(), height = frame.getHeight();
        int[] row = new int[width];
        List<Text.TextBlock> blocks = new ArrayList<>();
        int bandTop = -1, bandLeft = width, bandRight = -1;
        for (int y = 0; y <= height; y++) {
            int dark = 0, left = width, right = -1;
            if (y < height) {
                frame.getPixels(row, 0, width, 0, y, width, 1);
                int first = width, last = -1;
                for (int x = 0; x < width; x++) {
                    if (luminance(row[x]) > 200) { first = Math.min(first, x); last = x; }
                }
                for (int x = first; x <= last; x++) {
                    if (luminance(row[x]) < 80) { dark++; left = Math.min(left, x); right = Math.max(right, x); }
                }
            }
            if (dark >= width / 4) {
                if (bandTop < 0) bandTop = y;
                bandLeft = Math.min(bandLeft, left);
                bandRight = Math.max(bandRight, right);
            } else if (bandTop >= 0) {
                Rect box = new Rect(bandLeft, bandTop, bandRight + 1, y);
                // Every block and line carries the fixed text and no elements, where ML Kit gives
                // the characters it read and each line's elements.
                Text.Line line = new Text.Line("<<<", box, Collections.emptyList(), "und", new Matrix(), Collections.emptyList(), 1f, 0f);
                blocks.add(new Text.TextBlock("<<<", box, Collections.emptyList(), "und", new Matrix(), Collections.singletonList(line)));
                bandTop = -1; bandLeft = width; bandRight = -1;
            }
        }
        return new Text("<<<", blocks);
    }

    private static int luminance(int argb) {
        return (299 * ((argb >> 16) & 0xff) + 587 * ((argb >> 8) & 0xff) + 114 * (argb & 0xff)) / 1000;
    }
}
