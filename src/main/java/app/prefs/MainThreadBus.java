/*
 * Event bus that always delivers posts on the main thread and turns register or unregister errors
 * into log lines.
 */
package app.prefs;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class MainThreadBus extends Bus {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object obj) {
        // Off the main thread the event is reposted through the handler; the rerun then finds
        // itself on the main looper and posts directly.
        if (Looper.myLooper() == Looper.getMainLooper()) super.post(obj);
        else
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.this.post(obj);
                }
            });
    }

    @Override
    public void register(Object obj) {
        // Otto throws for cases such as a null object or unregistering an object never registered;
        // here those only log.
        try {
            super.register(obj);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            Logger.log("EventBus", "Otto register failed");
        } catch (NullPointerException localNullPointerException) {
            Logger.log("EventBus", "Otto register failed");
        }
    }

    @Override
    public void unregister(Object obj) {
        try {
            super.unregister(obj);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            Logger.log("EventBus", "Otto unregister failed");
        } catch (NullPointerException localNullPointerException) {
            Logger.log("EventBus", "Otto unregister failed");
        }
    }
}
