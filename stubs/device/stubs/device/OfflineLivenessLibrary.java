package stubs.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import pl.sylano.offlineliveness.liveness.engine.FramesManagerImpl;
import pl.sylano.offlineliveness.liveness.engine.MovementDetectorImpl;

/**
 * Stand-in for the liveness engine's native library (offlineliveness-lib), which isn't available:
 * a test that names these shadows gets the engine's classes with the library's loading left out
 * (Robolectric skips System.loadLibrary in the classes it shadows) and its functions answered
 * plainly: the screen's brightness at full (10 tenths), the library's name as its debug output, a
 * restart that succeeds;
 * the movement thresholds are left at Robolectric's 0 for native functions.
 */
public final class OfflineLivenessLibrary {
    private OfflineLivenessLibrary() {}

    @Implements(FramesManagerImpl.class)
    public static class ShadowFramesManager {
        @Implementation
        protected int brightness() {
            return 10;
        }

        @Implementation
        protected byte[] debugPrint() {
            return "offlineliveness-lib stand-in".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        @Implementation
        protected int restart() {
            return 0;
        }
    }

    @Implements(MovementDetectorImpl.class)
    public static class ShadowMovementDetector {}
}
