package stubs.device;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stand-in for the OS's ANR verdict (ActivityManager.getProcessesInErrorState), which Robolectric
 * doesn't give: as the OS does for an input event, each call leaves a message for the main thread,
 * and while one waits longer than five seconds the app's process is NOT_RESPONDING. A test that
 * names this shadow gets the verdict.
 */
@Implements(ActivityManager.class)
public class ShadowAnrVerdict extends ShadowActivityManager {
    private static final long LIMIT_NANOS = 5_000_000_000L;
    /** When the message waiting for the main thread was left, or 0 when none waits. */
    private static volatile long waitingSince;

    @Implementation
    protected List<ProcessErrorStateInfo> getProcessesInErrorState() {
        long now = System.nanoTime();
        if (waitingSince == 0) {
            waitingSince = now;
            // The first call posts to the main looper, unlike Android, where asking for the error
            // state sends nothing to the main thread.
            new Handler(Looper.getMainLooper()).post(() -> waitingSince = 0);
            return null;
        }
        if (now - waitingSince < LIMIT_NANOS) return null;
        ProcessErrorStateInfo info = new ProcessErrorStateInfo();
        info.condition = ProcessErrorStateInfo.NOT_RESPONDING;
        info.uid = Process.myUid();
        info.pid = Process.myPid();
        info.shortMsg = "Input dispatching timed out";
        return List.of(info);
    }
}
