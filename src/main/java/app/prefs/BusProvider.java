/*
 * Hands out one lazily created main-thread event bus shared by all callers.
 */
package app.prefs;

import com.squareup.otto.Bus;

public abstract class BusProvider extends Bus {
    private static MainThreadBus bus;

    public static MainThreadBus getBus() {
        if (bus == null) bus = new MainThreadBus();
        return bus;
    }
}
