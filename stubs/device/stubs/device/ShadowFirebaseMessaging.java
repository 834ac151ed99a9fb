package stubs.device;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Firebase Cloud Messaging's registration, which needs Play services and Google's
 * servers: a test that names this shadow gets one push token for the device, and the topics the
 * app subscribes to are kept in {@link #topics}.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private static final String TOKEN = "fcm-" + UUID.randomUUID();

    /** The topics this device is subscribed to. */
    public static final Set<String> topics = ConcurrentHashMap.newKeySet();

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(TOKEN);
    }

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
        // Any topic string is stored as given, without the name check that Firebase makes before
        // subscribing.
        topics.add(topic);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
