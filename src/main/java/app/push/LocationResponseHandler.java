/*
 * Failure handler for location and iBeacon requests that replaces the parent's onFailure. Code 901
 * gets the same treatment as in the parent. An unparsable body (-14) makes it rebuild the event in
 * offline form and enqueue it through a new EventNotifier before the delegate is told. The
 * eventType given at construction selects the offline builder, and each constructor fills a
 * different subset of location, locationId and beacon, leaving the rest null.
 */
package app.push;

import android.content.Context;
import android.location.Location;

import app.beacon.Beacon;
import app.events.EventNotifier;
import app.prefs.PushPrefs;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class LocationResponseHandler extends WeakResponseHandler {
    private String eventType;
    private String locationId;
    private Location location;
    private Beacon beacon;

    public LocationResponseHandler(Context context, TextHttpResponseHandler delegate, String eventType, Location location) {
        super(context, delegate);
        this.eventType = eventType;
        this.location = location;
    }

    public LocationResponseHandler(Context context, TextHttpResponseHandler delegate, Location location, String locationId, String eventType) {
        super(context, delegate);
        this.location = location;
        this.locationId = locationId;
        this.eventType = eventType;
    }

    public LocationResponseHandler(Context context, TextHttpResponseHandler delegate, Beacon b, String eventType) {
        super(context, delegate);
        this.beacon = b;
        this.eventType = eventType;
    }

    /**
     * Unlike the parent, a body carrying code -1 is not forwarded here; only the -14 path reaches
     * the delegate.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        int responseCode = ResponseParser.getCode(responseString);

        // 901 disables the ConnectionManager and clears the stored device id while the Context is
        // alive, and the failure goes no further.
        if (responseCode == 901) {
            ConnectionManager.getInstance().setEnabled(false);
            Context context = (Context)contextRef.get();
            if (context != null) {
                PushPrefs.setServerDeviceId(context, "");
            }
        }

        if(responseCode == -14){
            //the response could not be parsed: keep the event for later
            EventNotifier eventNotifier = new EventNotifier();
            Context context = (Context)contextRef.get();
            // If the Context has already been collected, nothing is queued and the delegate is not
            // called either.
            if (context == null) {
                return;
            }
            try {
                // eventType must match these names exactly; locationCheck or any unknown name
                // queues nothing but still reaches the delegate below.
                if(eventType.equals("locationHit")){
                    eventNotifier.enqueue((Context) contextRef.get(),
                            TileSpec.buildOfflineLocationHit(context, locationId, location));
                }
                else if(eventType.equals("locationExit")){
                    eventNotifier.enqueue((Context) contextRef.get(),
                            TileSpec.buildOfflineLocationExit(context, locationId, location));
                }else if(eventType.equals("iBeaconHit")){
                    eventNotifier.enqueue((Context) contextRef.get(),
                            TileSpec.buildOfflineIbeaconHit(context, beacon));
                }else if(eventType.equals("iBeaconExit")){
                    eventNotifier.enqueue((Context) contextRef.get(),
                            TileSpec.buildOfflineIbeaconExit(context, beacon));
                }else if(eventType.equals("locationCheck")){
                    // nothing is kept for a location check
                }
            } catch (UnsupportedEncodingException|JSONException e) {
                e.printStackTrace();
            }
            // Runs even when building the offline payload failed, since that exception is only
            // printed.
            delegate.onFailure(statusCode, headers, responseString, throwable);
        }
    }
}
