/*
 * Contract for batch element senders, plus the modes that choose their delivery.
 */
package app.push;

import java.util.List;

public interface ElementSender {
    public void flush(List elements);

    public enum SendMode {
        VISIBILITY,
        MANUAL,
        INSTANT
    }
}
