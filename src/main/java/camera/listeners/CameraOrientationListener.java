package camera.listeners;

import android.content.Context;
import android.view.OrientationEventListener;

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment;

public final class CameraOrientationListener extends OrientationEventListener {
    public final CameraFragment cameraFragment;

    public CameraOrientationListener(CameraFragment cameraFragment, Context context) {
        super(context);
        this.cameraFragment = cameraFragment;
    }

    @Override
    public void onOrientationChanged(int i) {
        // The unknown value is skipped, so it is never mapped to a value.
        if (i == ORIENTATION_UNKNOWN) {
            return;
        }
        // Degrees map by quadrant: 100 gives 3, 180 gives 2, 270 gives 1, and 315 to 359 or 0 to
        // 44 keep 0.
        int flashMode = 0;
        if (45 <= i && i < 135) {
            flashMode = 3;
        } else if (135 <= i && i < 225) {
            flashMode = 2;
        } else if (225 <= i && i < 315) {
            flashMode = 1;
        }

        CameraFragment.setFlashMode(cameraFragment, flashMode);
    }
}
