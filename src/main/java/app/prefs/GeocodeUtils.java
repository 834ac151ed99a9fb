/*
 * Resolves a country code for the device, either from a location through the platform geocoder or
 * from telephony country data. geocodeLocation starts from the SIM country and replaces it with
 * the geocoded country when an address is found; reverseGeocodeAsync runs that lookup on a
 * background thread and hands the result to a callback on the main thread. getCountryCode2 reads
 * only telephony data and returns a lowercase two-letter code or an empty string.
 */
package app.prefs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public abstract class GeocodeUtils {
    public static String geocodeLocation(Location location, Context context) {
        String result = null;

        String networkCountry = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        networkCountry = tm.getSimCountryIso();
        // The SIM country stays the result when there is no location, no geocoder, no address, or
        // the lookup throws an IOException.
        result = networkCountry;

        if (location == null) return networkCountry;

        if (Geocoder.isPresent()) {
            // Locale.US fixes the language of the returned address fields; only one result is
            // requested.
            Geocoder coder = new Geocoder(context, Locale.US);
            try {
                List<Address> addressList = coder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if ((addressList == null) || (addressList.size() == 0)) result = networkCountry;
                else result = addressList.get(0).getCountryCode();
                Logger.log("GeocodeUtils", "Country geocode from location: " + result);
            } catch (IOException e) {
                Logger.error("GeocodeUtils", e);
            }
        }

        return result;
    }

    /**
     * Returns "" when neither source gives exactly two characters or any exception is thrown.
     */
    public static String getCountryCode2(Context context) {
        String countryCode2 = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String tmCountry = tm.getSimCountryIso();
            if ((tmCountry != null) && (tmCountry.length() == 2)) {
                countryCode2 = tmCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != 2) {
                tmCountry = tm.getNetworkCountryIso();
                if ((tmCountry != null) && (tmCountry.length() == 2))
                    countryCode2 = tmCountry.toLowerCase(Locale.US);
            }
        } catch (Exception e) {
            Logger.error("GeocodeUtils", e);
        }

        return countryCode2;
    }

    public static void reverseGeocodeAsync(Location location, final Context context, final CountryCallback callback) {
        // The untyped AsyncTask passes the single location as params[0] and casts the background
        // result back to String for the callback.
        new AsyncTask() {
            protected String geocode(Location... params) {
                return GeocodeUtils.geocodeLocation(params[0], context);
            }

            protected void notifyResult(String result) {
                super.onPostExecute(result);
                callback.onCountryResolved(result);
            }

            @Override
            protected Object doInBackground(Object[] paramAnonymousArrayOfObject) {
                return geocode((Location[]) paramAnonymousArrayOfObject);
            }

            @Override
            protected void onPostExecute(Object result) {
                notifyResult((String) result);
            }
        }
                .execute(new Location[]{location});
    }

    public interface CountryCallback {
        void onCountryResolved(String country);
    }
}
