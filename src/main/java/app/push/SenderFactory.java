/*
 * Builds element senders for impressions or for tags. Each factory method makes a store over its
 * own file in the app's files directory. It then makes a delivery that forwards non-empty lists to
 * the connection manager's matching queue, and a sender picked by send mode. VISIBILITY and any
 * unlisted mode fall back to the activity listener, and the boolean passed to each sender turns
 * tag mode on or off.
 */
package app.push;

import app.prefs.Logger;

import java.io.File;
import java.util.List;

abstract class SenderFactory {
    private final static String LOCALTAG = "e";
    /**
     * Static accessor so the anonymous deliveries can log under the factory's tag.
     */
    static String getTag(){ return LOCALTAG; }

    public static ElementSender createImpsSender(final ConnectionManager connectionManager, ElementSender.SendMode sendMode, int tzOffset) {
        File logFile = new File(connectionManager.getContext().getFilesDir(), "imps_log.txt");
        HitLogStore hitLogStore = new HitLogStore(logFile, tzOffset);

        ListDelivery outgoingDelivery = new ListDelivery() {
            @Override
            public void deliver(List elements) {
                try {
                    // Null or empty lists are dropped, so the queue is never called with nothing
                    // to send.
                    if (elements != null && !elements.isEmpty()) {
                        connectionManager.queueImpressions(elements);
                    }
                } catch (Exception e) {
                    Logger.log(SenderFactory.getTag(), SenderFactory.getTag() + "error sending elements");
                }
            }
        };

        ElementSender sender;
        switch (sendMode) {
            case INSTANT:
                sender = new InstantSender(hitLogStore, outgoingDelivery, false);
                break;
            case MANUAL:
                sender = new ManualSender(hitLogStore, outgoingDelivery, false);
                break;
            case VISIBILITY:
            // A null send mode throws NullPointerException at the switch rather than reaching
            // default.
            default:
                sender = new ActivityListener(hitLogStore, outgoingDelivery, false);
        }
        return sender;
    }

    public static ElementSender createTagsSender(final ConnectionManager connectionManager,ElementSender.SendMode sendMode, int tzOffset) {
        // Tags use a separate log file from impressions, so the two stores keep separate entries.
        File logFile = new File(connectionManager.getContext().getFilesDir(), "tags_log.txt");
        HitLogStore hitLogStore = new HitLogStore(logFile, tzOffset);
        ListDelivery outgoingDelivery = new ListDelivery() {
            @Override
            public void deliver(List elements) {
                try {
                    if (elements != null && !elements.isEmpty()) {
                        connectionManager.queueTags(elements);
                    }
                } catch (Exception e) {
                    Logger.log(SenderFactory.getTag(), SenderFactory.getTag() + "error sending elements");
                }
            }
        };

        ElementSender sender;
        switch (sendMode){
            case INSTANT:
                sender = new InstantSender(hitLogStore,outgoingDelivery,true);
                break;
            case MANUAL:
                sender = new ManualSender(hitLogStore,outgoingDelivery,true);
                break;
            case VISIBILITY:
            default:
                sender = new ActivityListener(hitLogStore, outgoingDelivery,true);
        }
        return sender;
    }
}
