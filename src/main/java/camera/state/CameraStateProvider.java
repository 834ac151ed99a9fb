/*
 * Adds to StateSource a two-value camera state and a getter returning a raw ListenableFuture.
 */
package camera.state;

import com.google.common.util.concurrent.ListenableFuture;

import core.StateSource;

public interface CameraStateProvider extends StateSource {
    enum CameraState {
        ACTIVE,
        INACTIVE
    }

    ListenableFuture getStateFuture();
}
