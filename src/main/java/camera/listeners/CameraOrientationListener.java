/*
 * Converts orientation readings in degrees into a Surface rotation constant and passes it to a
 * CameraFragment through setTargetRotation. OrientationEventListener delivers readings only after
 * enable() is called. Unknown readings are ignored, so the last rotation set stays in effect.
 */
package camera.listeners;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment;

public final class CameraOrientationListener extends OrientationEventListener {
    public final CameraFragment cameraFragment;

    public CameraOrientationListener(CameraFragment cameraFragment, Context context) {
        super(context);
        this.cameraFragment = cameraFragment;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Degrees map by quadrant to the capture's rotation: 100 gives ROTATION_270, 180 gives
        // ROTATION_180, 270 gives ROTATION_90, and 315 to 359 or 0 to 44 keep ROTATION_0.
        int rotation = 0;
        // Each band includes its lower bound and excludes its upper one, so exactly 45 gives
        // ROTATION_270 and exactly 315 falls through to 0, which equals Surface.ROTATION_0.
        if (45 <= orientation && orientation < 135) {
            rotation = Surface.ROTATION_270;
        } else if (135 <= orientation && orientation < 225) {
            rotation = Surface.ROTATION_180;
        } else if (225 <= orientation && orientation < 315) {
            rotation = Surface.ROTATION_90;
        }

        cameraFragment.setTargetRotation(rotation);
    }
}
