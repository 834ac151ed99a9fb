package stubs.device;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Facebook's Graph servers, which the Facebook SDK asks from its start (app settings,
 * gatekeepers, app events, the ANR reports): every request is answered as on a device without a
 * connection, an error, so no test reaches Facebook. A test that starts the SDK names this shadow.
 */
@Implements(className = "com.facebook.GraphRequest$Companion")
public class ShadowFacebookGraph {
    @Implementation
    protected List<GraphResponse> executeBatchAndWait(GraphRequestBatch requests) {
        List<GraphResponse> responses = new ArrayList<>();
        for (GraphRequest request : requests) {
            // No request is sent and no callback is run here, unlike the SDK, which calls them
            // with the responses.
            responses.add(new GraphResponse(request, null, new FacebookRequestError(null, new IOException("No connection to Facebook"))));
        }
        return responses;
    }
}
