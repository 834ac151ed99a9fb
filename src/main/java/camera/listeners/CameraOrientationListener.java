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
    public void onOrientationChanged(int orientation) {
        // The unknown value is skipped, so it is never mapped to a value.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Degrees map by quadrant: 100 gives 3, 180 gives 2, 270 gives 1, and 315 to 359 or 0 to
        // 44 keep 0.
        int flashMode = 0;
        if (45 <= orientation && orientation < 135) {
            flashMode = 3;
        } else if (135 <= orientation && orientation < 225) {
            flashMode = 2;
        } else if (225 <= orientation && orientation < 315) {
            flashMode = 1;
        }

        CameraFragment.setFlashMode(cameraFragment, flashMode);
    }
}
