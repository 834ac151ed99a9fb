package stubs.device;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services on the device: Robolectric's package manager can hold the
 * services' package but not the signature that the library checks, so a test that names this
 * shadow runs on a device that has the services up to date.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS, where the library may report missing or outdated services.
        return ConnectionResult.SUCCESS;
    }
}
